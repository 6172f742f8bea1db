/*
 * Opens links from list items: store links in Google Play (a browser when it is missing), other
 * links in the best browser, through the ad SDK's link helpers.
 */
package core.android.library.util;

import android.content.Context;
import android.net.Uri;

public class LaunchUtils {

    public static void openUrl(Context context, String url) {
        if (com.dalneno.ad.utils.PackageUtils.isMarketUrl(url)) {
            com.dalneno.ad.utils.PackageUtils.openInPlayStore(context, url);
        } else {
            com.dalneno.ad.utils.PackageUtils.openWithBestBrowser(context, url);
        }
    }

    /**
     * Opens the store's search for the given word.
     */
    public static void openMarket(Context context, String query) {
        com.dalneno.ad.utils.PackageUtils.openInPlayStore(context,
                "https://play.google.com/store/search?q=" + Uri.encode(query));
    }
}
