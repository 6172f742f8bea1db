/*
 * Holds the content URI for download rows; it stays null until DownloadUriInitializer.initUri sets
 * it.
 */
package core.android.library.download.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadContract implements BaseColumns {
	public static Uri contentUri;
}
