package core.android.library.http;

import a.ar;
import a.as;
import a.bc;
import a.bg;
import a.k;

import android.content.Context;

import java.io.IOException;

/**
 * 缓存拦截器
 */

class CacheInterceptor implements ar {

    final HttpClient owner;
    final Context appContext;

    CacheInterceptor(HttpClient owner, Context appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public bg intercept(as chain) throws IOException {
        bc request = chain.a().e().a();
        bg response;
        if (request.f().a()) {
            response = chain.a(request);
        } else if (request.f().c() == 0) {
            response = chain.a(request);
        } else {
            if (owner.isNetworkConnected(appContext)) {
                response = chain.a(request);
            } else {
                bc cacheRequest = request.e().a(k.b).a();
                response = chain.a(cacheRequest);
            }
        }
        return response;
    }
}
