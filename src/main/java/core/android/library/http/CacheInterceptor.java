/*
 * Application interceptor installed by HttpClient that decides per request whether OkHttp's cache
 * may stand in for the network. Requests marked no-cache or with max-age 0 pass through unchanged.
 * Any other request goes to the network while HttpClient reports a connected network, and is
 * rewritten to FORCE_CACHE when none is, so offline calls are answered only from the disk cache.
 */
package core.android.library.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;

import android.content.Context;

import java.io.IOException;

/**
 * 缓存拦截器
 */

class CacheInterceptor implements Interceptor {

    final HttpClient owner;
    final Context appContext;

    CacheInterceptor(HttpClient owner, Context appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().build();
        Response response;
        if (request.cacheControl().noCache()) {
            response = chain.proceed(request);
        } else if (request.cacheControl().maxAgeSeconds() == 0) {
            response = chain.proceed(request);
        } else {
            if (owner.isNetworkConnected(appContext)) {
                response = chain.proceed(request);
            } else {
                Request cacheRequest = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                response = chain.proceed(cacheRequest);
            }
        }
        return response;
    }
}
