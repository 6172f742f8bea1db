package com.dalneno.ad.tracking;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.ad.bean.TrackBean;

class ImpPageClient extends WebViewClient {

	final ImpWebLoader loader;
	private boolean called = false;
	private final TrackBean bean;
	
	ImpPageClient(ImpWebLoader loader, TrackBean bean) {
		this.loader = loader;
		this.bean = bean;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(!called){
			called = true;
			view.loadUrl("javascript:"+bean.getImptrackUrl());
		}
	}

}
