/*
 * Banner web view that consumes long presses from construction on. loadWithListener initializes
 * the base view, sends URL loads through AdUrlOverrideClient wrapped around a
 * BannerListenerAdapter, and replaces the long-press listener.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

public class BannerWebView extends TouchTracker {
    public BannerWebView(Context context) {
        super(context);
        setOnLongClickListener(new BannerLongClickConsumer(this));
    }

    public void loadWithListener(CustomEventBannerListener listener, boolean showZoomControlls) {
        super.initialize(showZoomControlls);
        setWebViewClient(new AdUrlOverrideClient(new BannerListenerAdapter(listener), this));
        setOnLongClickListener(new BannerLayoutLongClickConsumer(this));
    }
}
