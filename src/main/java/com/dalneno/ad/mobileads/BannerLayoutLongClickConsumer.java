/*
 * Long-press listener that a banner web view installs once it is wired to a listener; returning
 * true consumes the press, so the default handling is skipped.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

class BannerLayoutLongClickConsumer implements View.OnLongClickListener {
    final BannerWebView banner;

    BannerLayoutLongClickConsumer(BannerWebView bannerWebView) {
        this.banner = bannerWebView;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
