package core.android.business.feature.install;

import android.content.Context;
import android.content.pm.PackageInfo;

import core.android.business.feature.a.RootShell;
import core.android.business.service.DownloadCallback;
import core.android.library.download.model.DownloadInfo;
import core.android.library.log.Logger;

import java.io.File;

/**
 * Installs a finished app download: silently through "pm install" when root install is on and
 * the shell succeeds, otherwise through the system installer.
 */
public class DownloadInstaller {
	private static final String TAG = "DownloadInstaller";

	/**
	 * True when the file is an APK the package manager can read.
	 */
	public static boolean isValidDownload(Context context, String path) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info != null;
	}

	public static void download(Context context, DownloadInfo info, InstallListener listener,
			DownloadCallback callback, boolean root) {
		String path = info.filePath;
		if (!isValidDownload(context, path)) {
			Logger.log(TAG, "not an apk: " + path);
			listener.onFailure(path);
			return;
		}
		listener.onFilePath(new File(path).length(), path);
		if (root && RootShell.execCommand("pm install -r " + path, true, false).result == 0) {
			callback.onInstalled();
		} else {
			ApkInstaller.installFile(context, path);
		}
	}
}
