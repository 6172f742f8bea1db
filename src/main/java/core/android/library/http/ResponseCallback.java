package core.android.library.http;

import a.bg;
import a.n;
import a.p;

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

class ResponseCallback implements p {

    private final HttpResultListener listener;

    public ResponseCallback(HttpResultListener listener) {
        this.listener = listener;
    }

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
    public void a(n call, bg response) throws IOException {
        try {
            if (HttpClient.DEBUG) {
                Log.d(HttpClient.TAG, "onResponse: " + response.h().toString());
                Log.d(HttpClient.TAG, "onResponse response:" + response);
                Log.d(HttpClient.TAG, "onResponse cache response: " + response.k());
                Log.d(HttpClient.TAG, "onResponse network response: " + response.j());
            }

            String result;
            if (response.d()) {
                result = response.h().string();
                if (HttpClient.appContext != null &&
                        TextUtils.equals("UNKNOWN_COUNTRY", VSPref.getString(HttpClient.appContext, "COUNTRY"))) {
                    parseCountry(result);
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }
            } else {
                int code = response.c();
                String msg = response.e();
                String message = String.format("code: %d, message: %s", Integer.valueOf(code), msg);
                if (listener != null) {
                    listener.onFailure(message);
                }
            }

        } finally {
            response.h().close();
        }
    }



    @Override
    public void a(n call, IOException e) {
        String msg = e.getMessage();
        if (msg == null) {
            msg = "Unknown exception";
        }
        if (call.c()) {
            return;
        }
        if (listener != null) {
            listener.onFailure(msg);
        }
    }
}
