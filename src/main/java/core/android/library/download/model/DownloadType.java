/*
 * Declares three download kinds: GP_PKG, APK and GP_INTENT.
 */
package core.android.library.download.model;

public enum DownloadType {
    GP_PKG,
    APK,
    GP_INTENT
}
