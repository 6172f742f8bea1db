/*
 * Consumes every long press on a banner web view by returning true, so the view's default
 * long-press handling never runs.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

class BannerLongClickConsumer implements View.OnLongClickListener {
    final BannerWebView banner;

    BannerLongClickConsumer(BannerWebView bannerWebView) {
        this.banner = bannerWebView;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
