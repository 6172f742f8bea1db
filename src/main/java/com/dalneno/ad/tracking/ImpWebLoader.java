package com.dalneno.ad.tracking;

import android.content.Context;
import android.webkit.WebView;

import com.dalneno.ad.bean.TrackBean;

class ImpWebLoader implements Runnable {
	final ImpTracker owner;
	private final TrackBean bean;
	private final Context context;

	ImpWebLoader(ImpTracker owner, Context context, TrackBean bean){
		this.owner = owner;
		this.context = context;
		this.bean = bean;
	}

	public void run() {
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadData(bean.getContextCode(), "text/html", "utf-8");
		ImpPageClient client = new ImpPageClient(this, bean);
		webView.setWebViewClient(client);
	}

}
