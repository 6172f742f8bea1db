package com.dalneno.ad.tracking;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.ad.bean.TrackBean;

class TrackPageClient extends WebViewClient {
    final TrackWebLoader loader;
    private boolean called = false;
    private final TrackBean bean;

    TrackPageClient(TrackWebLoader loader, TrackBean bean) {
        this.loader = loader;
        this.bean = bean;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!called) {
            called = true;
            view.loadUrl("javascript:" + bean.getCtrackUrl());
        }
    }
}
