/*
 * Wraps one shared OkHttpClient for the app and hands out GET and POST request builders over it.
 * init must run before the first getInstance, because the constructor reads the static appContext
 * for the version code, cache directory and interceptor, and throws if it is null. The client
 * keeps a 10 MB disk cache in http_cache, 30 second connect and read timeouts, and follows SSL
 * redirects.
 */
package core.android.library.http;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import core.android.library.util.PackageUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 封装okhttp3
 */

/**
 * 统一网页请求
 *   get/post
 */
public class HttpClient {

    /**
     * Read once when the client is built, so Stetho is added only if DEBUG is set before the first
     * getInstance; ResponseCallback also reads it on every response for logging.
     */
    static boolean DEBUG = false;
    final static String TAG = HttpClient.class.getSimpleName();

    static Context appContext;
    static HttpClient instance;
    private final OkHttpClient client;


    int appVersion;

    private HttpClient() {
        if (appContext == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        appVersion = PackageUtils.getVersionCode(appContext);
        File cacheFile = new File(appContext.getCacheDir(), "http_cache");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followSslRedirects(true);
        if (DEBUG) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        // Added as an application interceptor, so it runs before OkHttp's own cache layer and its
        // FORCE_CACHE rewrite takes effect there.
        builder.addInterceptor(createCacheInterceptor(appContext));
        okhttp3.Cache cache = new okhttp3.Cache(cacheFile, 10 * 1024 * 1024); //10Mb
        builder.cache(cache);
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);

        client = builder.build();

    }


    public static HttpClient getInstance() {
        synchronized (HttpClient.class) {
            if (instance == null) {
                instance = new HttpClient();
            }
            return instance;
        }
    }

    /**
     * Only stores the context for the lazy constructor; calling it after getInstance does not
     * rebuild the existing client.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        appContext = context;
    }

    private Interceptor createCacheInterceptor(Context appContext) {
        return new CacheInterceptor(this, appContext);
    }

    /**
     * True as soon as any network from getAllNetworkInfo is CONNECTED; a missing service or array
     * gives false.
     */
    final boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netWorkInfoArray = connectivityManager.getAllNetworkInfo();
            if (netWorkInfoArray != null) {
                for (int i = 0; i < netWorkInfoArray.length; i++) {
                    NetworkInfo netWorkInfo = netWorkInfoArray[i];
                    if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Passes 1 here and 2 in newPostRequest, each time with the one shared client, so every
     * request uses the same cache and interceptor.
     */
    public HttpRequest newGetRequest() {
        return new HttpRequest(1, client);
    }

    public HttpRequest newPostRequest() {
        return new HttpRequest(2, client);
    }


}
