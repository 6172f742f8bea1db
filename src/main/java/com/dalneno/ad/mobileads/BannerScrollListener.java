/*
 * Scroll-driven counterpart of the layout check. On the first scroll change in which the root view
 * is visible, it unregisters itself before it calls onAdShown, so this listener reaches onAdShown
 * at most once.
 */
package com.dalneno.ad.mobileads;

import android.view.ViewTreeObserver;

class BannerScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final ImageBannerView banner;

    BannerScrollListener(ImageBannerView imageBannerView) {
        this.banner = imageBannerView;
    }

    @Override
    public void onScrollChanged() {
        boolean flag = false;
        if (this.banner.rootView != null && (this.banner.rootView.getGlobalVisibleRect(this.banner.visibleArea) && 0 == this.banner.rootView.getVisibility())) {
            flag = true;
        }
        if (flag) {
            this.banner.rootView.getViewTreeObserver().removeOnScrollChangedListener(this);
            this.banner.onAdShown();
        }
    }
}
