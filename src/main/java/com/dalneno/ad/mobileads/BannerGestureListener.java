/*
 * Turns single taps on a WebBannerAdView's web view into ad clicks. The other gesture callbacks
 * just defer to the SimpleOnGestureListener defaults.
 */
package com.dalneno.ad.mobileads;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalneno.ad.tracking.TrackSender;

class BannerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WebBannerAdView banner;

    BannerGestureListener(WebBannerAdView webBannerAdView) {
        this.banner = webBannerAdView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // A tap acts only when the bean's action name equals 1; with any other value the tap does
        // nothing here.
        if (this.banner.adBean.getActionName() == 1) {
            // Order is fixed: the banner handles the click first, then click tracking is sent with
            // the app's install state, and the optional callback runs last.
            banner.handleAction(banner.adBean);
            TrackSender sender = new TrackSender();
            String url = sender.resolveAppState(banner.adBean.getPackageName());
            sender.sendTrackList(banner.context, banner.adBean.getTracks(), "1", url);
            if (banner.clickCallback != null)
            {
                banner.clickCallback.onClick();
            }
        }
        // SimpleOnGestureListener returns false here, so the tap is never reported as consumed,
        // even when it was handled.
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
