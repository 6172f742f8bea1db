package core.android.business.feature.install;

import android.content.Context;

import core.android.library.util.PackageUtils;

/**
 * Hands an APK file to the system installer (file URI, ACTION_VIEW,
 * application/vnd.android.package-archive).
 */
public class ApkInstaller {

	public static void installFile(Context context, String path) {
		PackageUtils.installApk(context, path);
	}
}
