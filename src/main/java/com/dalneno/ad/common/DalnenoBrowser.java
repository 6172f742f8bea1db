/*
 * The SDK's in-app browser: an ad's landing page opens here in a WebView. A page that leads on to
 * an app-market link hands that link to Google Play (PackageUtils.openInPlayStore) and closes.
 */
package com.dalneno.ad.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.ad.log.Logger;
import com.dalneno.ad.utils.PackageUtils;

public class DalnenoBrowser extends Activity {

    private WebView webView;

    /**
     * Opens `url` in the in-app browser. `timeout` is the ad's click time limit; the page stays
     * up for as long as the user keeps it open, so it is only logged.
     */
    public static void openUrl(Context context, String url, int timeout) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Logger.log("DalnenoBrowser", "open " + url + " (click timeout " + timeout + " ms)");
        Intent intent = new Intent(context, DalnenoBrowser.class);
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MarketLinkClient());
        setContentView(webView);
        Uri uri = getIntent().getData();
        if (uri != null) {
            webView.loadUrl(uri.toString());
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    private class MarketLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PackageUtils.isMarketUrl(url)) {
                PackageUtils.openInPlayStore(DalnenoBrowser.this, url);
                finish();
                return true;
            }
            return false;
        }
    }
}
