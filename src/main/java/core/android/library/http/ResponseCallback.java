/*
 * Adapts OkHttp's Callback to HttpResultListener. A successful response hands the body string to
 * onSuccess, and any other status becomes a code and message text for onFailure. An I/O failure
 * passes its message unless the call was cancelled. While the saved COUNTRY preference equals
 * UNKNOWN_COUNTRY, each successful body is also checked for a country field, which is stored and
 * copied to AppInfo.
 */
package core.android.library.http;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.text.TextUtils;
import android.util.Log;

import core.android.business.preference.VSPref;
import core.android.library.stats.AppInfo;

import java.io.IOException;

import org.json.JSONObject;

/**
 * callback
 *
 */

class ResponseCallback implements Callback {

    private final HttpResultListener listener;

    public ResponseCallback(HttpResultListener listener) {
        this.listener = listener;
    }

    /**
     * Any exception, such as a body that is not JSON, is swallowed and printed only in DEBUG,
     * leaving the country unknown.
     */
    private void parseCountry(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.has("country")) {
                String country = obj.getString("country");
                VSPref.set(HttpClient.appContext, "COUNTRY", country);
                AppInfo.country = country;
            }
        } catch (Exception e) {
            if (HttpClient.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (HttpClient.DEBUG) {
                // Uses toString rather than string() so the body is not consumed before it is read
                // below.
                Log.d(HttpClient.TAG, "onResponse: " + response.body().toString());
                Log.d(HttpClient.TAG, "onResponse response:" + response);
                Log.d(HttpClient.TAG, "onResponse cache response: " + response.cacheResponse());
                Log.d(HttpClient.TAG, "onResponse network response: " + response.networkResponse());
            }

            String result;
            if (response.isSuccessful()) {
                result = response.body().string();
                if (HttpClient.appContext != null &&
                        TextUtils.equals("UNKNOWN_COUNTRY", VSPref.getString(HttpClient.appContext, "COUNTRY"))) {
                    parseCountry(result);
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }
            } else {
                int code = response.code();
                String msg = response.message();
                // A 404 with reason Not Found becomes "code: 404, message: Not Found".
                String message = String.format("code: %d, message: %s", Integer.valueOf(code), msg);
                if (listener != null) {
                    listener.onFailure(message);
                }
            }

        } finally {
            // Runs on every path, including a listener that throws, so the body is always
            // released.
            response.body().close();
        }
    }



    @Override
    public void onFailure(Call call, IOException e) {
        String msg = e.getMessage();
        if (msg == null) {
            msg = "Unknown exception";
        }
        // Cancelled calls report nothing to the listener.
        if (call.isCanceled()) {
            return;
        }
        if (listener != null) {
            listener.onFailure(msg);
        }
    }
}
