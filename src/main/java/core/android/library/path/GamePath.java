/*
 * Resolves and creates the app's working directories, then serves their paths through static
 * getters. init must run first. It uses external storage when that is mounted, and otherwise a
 * folder under the package's data directory. It then creates each directory and sets the
 * initialized flag that every getter checks. On the internal fallback it also queues an SD card
 * remount on the loader thread of ThreadHelper.
 */
package core.android.library.path;

import android.os.Environment;

import core.android.business.application.VSApplication;
import core.android.business.generic.recycler.list.ThreadHelper;

import java.io.File;

public class GamePath {
	private static String rootPath;
	private static String cachePath;
	private static String downloadPath;
	private static String configFilePath;
	private static String configPath;
	private static String browserPath;
	private static String musicPath;
	private static String picsPath;
	private static String logPath;
	/**
	 * Throws IllegalStateException before init. On internal storage this is the package data root
	 * itself, not a subfolder.
	 */
	public static String getDownloadPath() {
		ensureInitialized();
		return downloadPath;
	}

	private static final String TAG = GamePath.class.getSimpleName();
	private static boolean initialized = false;

	/**
	 * A null appName throws at once. Repeat calls recompute every path from the current storage
	 * state. For example, with appName "Demo" and mounted storage, downloads go to the external
	 * root plus /Demo/download.
	 */
	public static void init(String appName) {
		if (appName == null) {
			throw new IllegalArgumentException("appName must not be null!");
		}

		if (isExternalStorageMounted()) {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + appName;
			cachePath = rootPath + File.separator + "cache";
			configPath = rootPath + File.separator + "config";
			downloadPath = rootPath + File.separator + "download";
			browserPath = rootPath + File.separator + "download-browser";
			musicPath = rootPath + File.separator + "download-music";
			picsPath = rootPath + File.separator + "download-pics";
			logPath = rootPath + File.separator + "log";
		}
		else {
			// Fallback root built from the package name under /data/data. Its subfolders sit under
			// an extra Internal level, except downloads, which use the root.
			rootPath = "/data/data/"
					+ VSApplication.getInstance().getPackageName();
			cachePath = rootPath + "/Internal" + File.separator + "cache";
			configPath = rootPath + "/Internal" + File.separator + "config";
			downloadPath = rootPath;
			browserPath = rootPath + "/Internal" + File.separator + "download-browser";
			musicPath = rootPath + "/Internal" + File.separator + "download-music";
			picsPath = rootPath + "/Internal" + File.separator + "download-pics";
			logPath = rootPath + "/Internal" + File.separator + "log";

			postSdCardRemount();
		}

		// Creates only the directories that are missing, parents included.
		final String[] defaultDirs = new String[] { rootPath, cachePath, configPath, downloadPath, browserPath, musicPath, picsPath, logPath };
		for (String p : defaultDirs) {
			File dir = new File(p);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		// Only the config file's path is set here; the file itself is not created.
		configFilePath = configPath + File.separator + "config.json";
		initialized = true;
	}

	public static String getMusicPath() {
		ensureInitialized();
		return musicPath;
	}

	public static String getPicsPath() {
		ensureInitialized();
		return picsPath;
	}

	public static String getBrowserPath() {
		ensureInitialized();
		return browserPath;
	}

	private static void postSdCardRemount() {
		ThreadHelper.getInstance().runOnLoaderThread(new SdCardRemounter());
	}

	/**
	 * Storage counts as usable only when its state equals MEDIA_MOUNTED exactly.
	 */
	private static boolean isExternalStorageMounted() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				&& !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	private static void ensureInitialized() {
		if (!initialized) {
			throw new IllegalStateException(
					"VSGamePath is not initialized!");
		}
	}
}
