package core.android.library.http;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One request, GET (1) or POST (2, params sent as a form). The cache mode becomes the request's
 * cache-control, which CacheInterceptor reads. execute() sends it asynchronously and hands the
 * body or the failure to the callback; the returned request can be cancelled.
 */
public class HttpRequest {

    private final int method;
    private final OkHttpClient client;
    private String url;
    private Context context;
    private HashMap<String, String> params;
    private HttpResultListener listener;
    private CacheMode cacheMode = CacheMode.UseCache;
    private Call call;

    HttpRequest(int method, OkHttpClient client) {
        this.method = method;
        this.client = client;
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest context(Context context) {
        this.context = context;
        return this;
    }

    public HttpRequest params(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequest callback(HttpResultListener listener) {
        this.listener = listener;
        return this;
    }

    public HttpRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public HttpRequest execute() {
        Request.Builder builder = new Request.Builder().url(url).tag(context);
        if (cacheMode == CacheMode.NoCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        } else if (cacheMode == CacheMode.Refresh) {
            builder.cacheControl(new CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build());
        }
        if (method == 2) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            builder.post(form.build());
        }
        call = client.newCall(builder.build());
        call.enqueue(new ResponseCallback(listener));
        return this;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
