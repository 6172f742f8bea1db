package core.android.library.util;

import android.content.Context;

public class MarketUtils {

    /**
     * Opens the store page of a package, in Google Play or else in the browser.
     */
    public static void openInMarket(Context context, String packageName) {
        com.dalneno.ad.utils.PackageUtils.openInPlayStore(context,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }
}
