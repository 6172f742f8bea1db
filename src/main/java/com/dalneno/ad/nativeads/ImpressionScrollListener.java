/*
 * Records an ad impression on the first scroll after which the view is visible on screen: it
 * tracks once, sets isImp and removes itself as a scroll listener.
 */
package com.dalneno.ad.nativeads;

import android.view.View;
import android.view.ViewTreeObserver;

// Async checking
class ImpressionScrollListener implements
        ViewTreeObserver.OnScrollChangedListener {
    final NativeAd ad;

    private final View view;


    ImpressionScrollListener(NativeAd ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        // isImp may already have been set by another path, such as ImpressionLayoutListener, and
        // then this listener only unregisters without tracking again.
        if(ad.isImp){
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
            return;
        }
        if(view != null && view.getGlobalVisibleRect(ad.mScreenRect)&&view.getVisibility() == View.VISIBLE){
            if (!ad.isImp) {
                ad.impTrack(view.getContext());
                ad.isImp = true;
            }
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }

    }
}
