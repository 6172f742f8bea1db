/*
 * Runnable that loads an ad URL in a JavaScript-enabled AdWebView so that RedirectWebViewClient
 * can follow its redirects. The outcome goes to a WebViewResolveCallback, which saves it under the
 * key and counts down the shared latch.
 */
package com.dalneno.ad.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.mobileads.AdWebView;

import java.util.concurrent.CountDownLatch;

class UrlResolveTask implements Runnable{
	
	private final String url;
	private final String key;
	private final CountDownLatch latch;
	
	UrlResolveTask(String url,String key,CountDownLatch latch){
		
		this.url = url;
		this.key = key;
		this.latch = latch;
	}
	
	@Override
	public void run() {
		final WebView view = new AdWebView(AdSystemValue.mContext);
		WebSettings webSettings = view.getSettings();
		// JavaScript is enabled so that redirects driven by page scripts also run.
		webSettings.setJavaScriptEnabled(true);
		RedirectWebViewClient client = new RedirectWebViewClient(view,
				new WebViewResolveCallback(this, key, view, latch),url);
		view.setWebViewClient(client);

		view.loadUrl(url);
	}
}
