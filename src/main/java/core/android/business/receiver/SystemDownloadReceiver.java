/*
 * Installs the full-version package when the DownloadManager completion broadcast carries the id
 * saved under FULL_VERSION_REF.
 */
package core.android.business.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import core.android.business.preference.VSPref;
import core.android.library.util.PackageUtils;

import java.io.File;

/**
 * 下载系统apk Receiver，收到完整版广播时安装
 * 
 * 
 */

public class SystemDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (VSPref.getLong(context, "FULL_VERSION_REF") == id) {

			// The path is fixed, so the download must have been saved as AppMarket_full.apk in the
			// public Download folder.
			String downloadFilePath = Environment.getExternalStorageDirectory()
					+ File.separator + "Download" + File.separator
					+ "AppMarket_full.apk";
			PackageUtils.installApk(context, downloadFilePath);
		}

	}
}
