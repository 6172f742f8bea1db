/*
 * Scroll-driven counterpart of the layout check. On the first scroll change in which the root view
 * is visible, it unregisters itself before it calls onShow, so this listener reaches onShow at
 * most once.
 */
package com.dalneno.ad.mobileads;

import android.view.ViewTreeObserver;

class BannerScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final BaseAdView banner;

    BannerScrollListener(BaseAdView adView) {
        this.banner = adView;
    }

    @Override
    public void onScrollChanged() {
        boolean flag = false;
        if (this.banner.rootView != null && (this.banner.rootView.getGlobalVisibleRect(this.banner.visibleArea) && 0 == this.banner.rootView.getVisibility())) {
            flag = true;
        }
        if (flag) {
            this.banner.rootView.getViewTreeObserver().removeOnScrollChangedListener(this);
            this.banner.onShow();
        }
    }
}
