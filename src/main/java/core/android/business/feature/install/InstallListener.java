package core.android.business.feature.install;

/**
 * Hears how DownloadInstaller gets on with a downloaded APK: the file it hands to the installer,
 * or why it gave up.
 */
public interface InstallListener {
	void onProgress(long progress);

	void onFilePath(long progress, String path);

	void onFailure(String random);
}
