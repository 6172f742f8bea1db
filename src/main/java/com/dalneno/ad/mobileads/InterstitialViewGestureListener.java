/*
 * Makes every single tap on an ImageAdView call its handleClick; other gestures fall through to
 * SimpleOnGestureListener. The tap handler still returns the inherited false, so the tap is not
 * reported as consumed.
 */
package com.dalneno.ad.mobileads;

import android.view.GestureDetector;
import android.view.MotionEvent;

class InterstitialViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageAdView view;

    InterstitialViewGestureListener(ImageAdView imageAdView) {
        this.view = imageAdView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
    	// The click fires on tap-up, without waiting to rule out a double tap.
    	view.handleClick();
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
