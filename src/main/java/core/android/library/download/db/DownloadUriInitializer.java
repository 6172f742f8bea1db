/*
 * Builds the download provider's content URI from a string resource and stores it in a shared
 * static field.
 */
package core.android.library.download.db;

import android.content.Context;
import android.net.Uri;

import core.android.business.StringIds;

public class DownloadUriInitializer {
	
	public static void initUri(Context context) {
		String downloadProviderAuthority = context.getString(StringIds.download_provider);
		DownloadContract.contentUri = Uri.parse("content://"
				+ downloadProviderAuthority + "/apks");
	}
	
}
