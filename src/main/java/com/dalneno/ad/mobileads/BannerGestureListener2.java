/*
 * Gesture listener of a BannerAdView's detector. Taps on its web view are handled by the web
 * view's own click tracking (BannerTouchListener, AdUrlOverrideClient), so every gesture keeps the
 * SimpleOnGestureListener default.
 */
package com.dalneno.ad.mobileads;

import android.view.GestureDetector;

class BannerGestureListener2 extends GestureDetector.SimpleOnGestureListener {
    final BannerAdView banner;

    BannerGestureListener2(BannerAdView bannerAdView) {
        this.banner = bannerAdView;
    }
}
