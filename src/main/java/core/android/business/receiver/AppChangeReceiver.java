/*
 * Reacts to package install, removal and replacement broadcasts by reporting install stats,
 * clearing the matching download through DownloadHelper and keeping UserAppManager's package list
 * in step. The package name is read from the intent's data URI, so each handled broadcast must
 * carry a package URI.
 */
package core.android.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.android.business.preference.VSPref;
import core.android.business.userapps.UserAppManager;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;
import core.android.library.stats.DownloadStatus;
import core.android.library.stats.InstallStats;

/**
 * 程序安装和删除时广播接收
 */

public class AppChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 程序安装或删除
		String action = intent.getAction();
		// 程序包名
		String packageName = intent.getData().getEncodedSchemeSpecificPart();

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// 程序被安装
			DownloadInfo info = DownloadHelper.getInstance().getDownloadInfo(packageName);
			// With no download record for the package, the install is reported with an empty
			// status code, source "other" and version 0. Otherwise the record supplies the status
			// and version, and the source is the package of the intent's component.
			String distribute = info == null ? "" :
					DownloadStatus.buildStatusCode(info.distribute, info.isUpdated);
			String fromVS = info == null ? "other" : intent.getComponent().getPackageName();
			int version = info == null ? 0 : info.version_code;
			InstallStats.reportInstall(context, packageName, fromVS, distribute, version);
			// cancelled after reading: with DELETE_APK the record is dropped
			DownloadHelper.getInstance().cancelDownload(packageName, VSPref.getBoolean(context, "DELETE_APK"));
			UserAppManager.getInstance(context).addPackage(packageName);
			
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// 程序被删除
			boolean wasUpdate = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			// EXTRA_REPLACING is true when the removal is the first half of an update. Such
			// removals are skipped here and left to the REPLACED branch. The ADDED branch above
			// does not check this extra, so it runs on updates as well.
			if (!wasUpdate) {
				DownloadHelper.getInstance().installDownload(packageName);
				InstallStats.reportUpdate(context, packageName, "", "", 0);
				UserAppManager.getInstance(context).removePackage(packageName);
			}
			
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			// 程序被更新
			DownloadHelper.getInstance().cancelDownload(packageName, VSPref.getBoolean(context, "DELETE_APK"));
			UserAppManager.getInstance(context).updatePackage(packageName);
			
		}
}
}
