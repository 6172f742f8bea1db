/*
 * Waits for the first layout pass in which an ad view's root view is visible on screen. It then
 * calls onShow and unregisters itself, so it reports only once.
 */
package com.dalneno.ad.mobileads;

import android.view.ViewTreeObserver;

class BannerVisibilityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseAdView banner;

    BannerVisibilityLayoutListener(BaseAdView adView) {
        this.banner = adView;
    }

    @Override
    public void onGlobalLayout() {
        boolean flag = false;
        // getGlobalVisibleRect fills visibleArea and returns false when no part of the view is on
        // screen; visibility 0 is View.VISIBLE.
        if (this.banner.rootView != null && (this.banner.rootView.getGlobalVisibleRect(this.banner.visibleArea) && 0 == this.banner.rootView.getVisibility())) {
            flag = true;
        }
        if (flag) {
            this.banner.onShow();
            this.banner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
