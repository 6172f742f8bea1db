/*
 * Records an ad impression on the first global layout in which the view is visible: it calls
 * impTrack once, sets the ad's isImp flag and unregisters itself. If isImp is already set, it just
 * unregisters.
 */
package com.dalneno.ad.nativeads;

import android.view.View;
import android.view.ViewTreeObserver;

// Async checking
class ImpressionLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    final NativeAd ad;

    ImpressionLayoutListener(NativeAd ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if(ad.isImp){
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            return;
        }
        // getGlobalVisibleRect fills ad.mScreenRect and returns false when no part of the view is
        // on screen.
        if(view != null && view.getGlobalVisibleRect(ad.mScreenRect)&&view.getVisibility() == View.VISIBLE){
            if (!ad.isImp) {
                ad.impTrack(view.getContext());
                ad.isImp = true;
            }
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
