/*
 * Deletes a stored APK file for the package named in the packageName extra. The package is looked
 * up in a static list of scanned ApkItem entries. ApkScanner rescans only when the name is not
 * found. The entry is dropped from the list once its file is deleted. Because the list is static,
 * later intents reuse earlier scan results.
 */
package core.android.business.service;

import android.app.IntentService;
import android.content.Intent;

import core.android.business.apps.ApkItem;
import core.android.business.apps.ApkScanner;

import java.io.File;
import java.util.List;

public class APKService extends IntentService {

	private static List<ApkItem> appInfoList = null;

	public APKService() {
		super("APKService");
	}

	private void deleteApk(String packageName) {
		if (packageName == null) {
			return;
		}
		ApkItem appInfo = findAppInfo(packageName);
		if (appInfo == null) {
			ApkScanner apkScanner = new ApkScanner(
					getApplicationContext(), null, 5, true);
			appInfoList = apkScanner.startScan();
			appInfo = findAppInfo(packageName);
		}
		if (appInfo != null) {
			if (deleteFile(appInfo)) {
				appInfoList.remove(appInfo);
			}
		}
	}

	private boolean deleteFile(ApkItem appInfo) {
		if (appInfo == null) {
			return false;
		}
		String path = appInfo.filePath;
		if (path != null) {
			File file = new File(path);
			return file.delete();
		} else {
			return false;
		}
	}

	private ApkItem findAppInfo(String packageName) {
		if (packageName != null && appInfoList != null) {
			for (ApkItem appInfo : appInfoList) {
				// Package names match case-insensitively, and the first match is returned.
				if (packageName.equalsIgnoreCase(appInfo.packageName)) {
					return appInfo;
				}
			}
		}
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String packageName = intent.getStringExtra("packageName");
			deleteApk(packageName);
		}
	}
}
