/*
 * Installs a file fetched through the system DownloadManager once the finished download's id
 * equals the one saved under DOWNLOAD_URL. The file is found in the public Download folder under
 * the name saved under FILE_NAME.
 */
package core.android.business.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import core.android.business.feature.install.DownloadInstaller;
import core.android.business.preference.VSPref;
import core.android.library.util.PackageUtils;

import java.io.File;

/**
 * 
 * 下载远程url广播
 *
 */

public class DownloadUrlReceiver extends BroadcastReceiver {

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {

		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (VSPref.getLong(context, "DOWNLOAD_URL") == id) {
			String filePath = Environment.getExternalStorageDirectory()
					+ File.separator + "Download" + File.separator
					+ VSPref.getString(context, "FILE_NAME");

			if (DownloadInstaller.isValidDownload(context, filePath)) {
				File file = new File(filePath);
				// The file gains an .apk suffix before install. The result of renameTo is not
				// checked, so the installer is given apkPath either way.
				String apkPath = filePath + ".apk";
				file.renameTo(new File(apkPath));
				PackageUtils.installApk(context, apkPath);
			}
		}
	}
}
