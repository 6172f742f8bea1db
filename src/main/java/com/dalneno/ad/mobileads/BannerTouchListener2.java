/*
 * Feeds every touch on the WebBannerAdView's web view to its gesture detector. setupGestures
 * installs this listener only after it creates that detector, so the detector is non-null here.
 */
package com.dalneno.ad.mobileads;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener2 implements View.OnTouchListener {
    final WebBannerAdView banner;

    BannerTouchListener2(WebBannerAdView webBannerAdView) {
        this.banner = webBannerAdView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.banner.gestureDetector.onTouchEvent(motionEvent);
    }
}
