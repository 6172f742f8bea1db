package com.dalneno.ad.tracking;

import android.content.Context;
import android.webkit.WebView;

import com.dalneno.ad.bean.TrackBean;

class TrackWebLoader implements Runnable {
    final TrackSender owner;
    private final Context context;
    private final TrackBean bean;

    TrackWebLoader(TrackSender owner, Context context, TrackBean bean) {
        this.owner = owner;
        this.context = context;
        this.bean = bean;
    }

    public void run() {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(bean.getContextCode(), "text/html", "utf-8");
        TrackPageClient client = new TrackPageClient(this, bean);
        webView.setWebViewClient(client);
    }
}
