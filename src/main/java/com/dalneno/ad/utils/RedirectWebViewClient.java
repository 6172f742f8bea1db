package com.dalneno.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows an ad's landing page in a hidden web view until it leads to an app-market URL, which it
 * hands to `callback`; a page that has not done so 20 seconds after the start ends with
 * WebViewCleanupTask (`onEmpty`).
 */
class RedirectWebViewClient extends WebViewClient {
	private static final int TIMEOUT_MS = 20000;

	final ResolveCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final WebViewCleanupTask cleanup;
	private boolean done = false;

	RedirectWebViewClient(WebView view, ResolveCallback callback, String url) {
		this.callback = callback;
		this.cleanup = new WebViewCleanupTask(this, view);
		handler.postDelayed(cleanup, TIMEOUT_MS);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (PackageUtils.isMarketUrl(url)) {
			if (!done) {
				done = true;
				handler.removeCallbacks(cleanup);
				callback.onResult(url);
			}
			return true;
		}
		return false;
	}
}
