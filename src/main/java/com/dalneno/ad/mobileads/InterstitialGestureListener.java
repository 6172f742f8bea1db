/*
 * Turns single taps on an ImageBannerView into clicks through handleClick; the other gesture
 * callbacks defer unchanged to SimpleOnGestureListener.
 */
package com.dalneno.ad.mobileads;

import android.view.GestureDetector;
import android.view.MotionEvent;

class InterstitialGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageBannerView banner;

    InterstitialGestureListener(ImageBannerView imageBannerView) {
        this.banner = imageBannerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Every single tap triggers handleClick with no condition. The inherited return value of
        // false is still passed back, so the event is not marked as consumed.
        banner.handleClick();
        return super.onSingleTapUp(motionEvent);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return super.onDown(motionEvent);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f1) {
        return super.onFling(motionEvent, motionEvent1, f, f1);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f1) {
        return super.onScroll(motionEvent, motionEvent1, f, f1);
    }
}
