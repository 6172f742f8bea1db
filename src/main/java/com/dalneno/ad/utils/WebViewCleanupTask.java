/*
 * Runnable that calls onEmpty on the client's callback when one is set, then destroys the WebView
 * if it is present.
 */
package com.dalneno.ad.utils;

import android.webkit.WebView;

class WebViewCleanupTask implements Runnable{
	
	final RedirectWebViewClient client;
	private final WebView view;
	
	WebViewCleanupTask(RedirectWebViewClient client, WebView view){
		this.client = client;
		this.view = view;
	}

	@Override
	public void run() {
		if(client.callback != null){
			client.callback.onEmpty();
		}
		if (view != null) {
			view.destroy();
		}
	}
}
