/*
 * Sends every touch on an ImageAdView to its gesture detector; the detector's result decides
 * whether the touch counts as consumed.
 */
package com.dalneno.ad.mobileads;

import android.view.MotionEvent;
import android.view.View;

class InterstitialViewTouchForwarder implements View.OnTouchListener {
    final ImageAdView view;

    InterstitialViewTouchForwarder(ImageAdView imageAdView) {
        this.view = imageAdView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.view.gestureDetector.onTouchEvent(motionEvent);
    }
}
