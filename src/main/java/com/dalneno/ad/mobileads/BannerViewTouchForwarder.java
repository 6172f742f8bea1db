/*
 * Passes each touch on an ImageBannerView to its gesture detector and returns the detector's
 * result as whether the touch was consumed. The detector must exist before any event arrives.
 */
package com.dalneno.ad.mobileads;

import android.view.MotionEvent;
import android.view.View;

class BannerViewTouchForwarder implements View.OnTouchListener {
    final ImageBannerView banner;

    BannerViewTouchForwarder(ImageBannerView imageBannerView) {
        this.banner = imageBannerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.banner.gestureDetector.onTouchEvent(motionEvent);
    }
}
