/*
 * ResolveCallback that saves the resolved URL under its key and destroys the WebView. On either
 * outcome it counts the shared CountDownLatch down once, so a thread waiting on it can continue.
 */
package com.dalneno.ad.utils;

import android.webkit.WebView;

import com.dalneno.ad.common.AdSystemValue;

import java.util.concurrent.CountDownLatch;

class WebViewResolveCallback implements ResolveCallback {
	
	final UrlResolveTask owner;
	private final String key;
	private final WebView view;
	private final CountDownLatch latch;
	
	WebViewResolveCallback(UrlResolveTask owner,String key,WebView view,CountDownLatch latch){
		this.owner = owner;
		this.key = key;
		this.view = view;
		this.latch = latch;
	}

	@Override
	public void onResult(String url) {
		try {
			AppUtils.saveEntry(AdSystemValue.mContext, key, url);
			if (view != null) {
				view.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The countdown sits outside the try, so a failed save or destroy still releases the
		// waiting thread.
		latch.countDown();
	}

	@Override
	public void onEmpty() {
		latch.countDown();
	}
}
