/*
 * ResolveCallback that saves a resolved URL under its key through AppUtils.saveEntry and then
 * destroys the WebView used to find it. An empty result does nothing, so the WebView is not
 * destroyed in that case.
 */
package com.dalneno.ad.utils;

import android.webkit.WebView;

import com.dalneno.ad.common.AdSystemValue;

class UrlResolveCallback implements ResolveCallback {
	
	private final String key;
	private final WebView webView;
	
	UrlResolveCallback(String key,WebView webView){
		this.key = key;
		this.webView = webView;
	}

	@Override
	public void onResult(String url) {
		try {
			AppUtils.saveEntry(AdSystemValue.mContext, key, url);
			if (webView != null) {
				webView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEmpty() {
	}
}
