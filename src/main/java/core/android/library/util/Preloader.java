package core.android.library.util;

import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;

public class Preloader {

    /**
     * Requests each URL once, without a listener, so that its answer is in the HTTP cache when
     * the page that shows it opens.
     */
    public static void preload(String... urls) {
        for (String url : urls) {
            HttpClient.getInstance().newGetRequest().url(url).cacheMode(CacheMode.UseCache).execute();
        }
    }
}
