/*
 * A one-shot layout listener that applies a stored aspect ratio to a DalnenoMediaView after layout
 * and then removes itself.
 */
package com.dalneno.ad.nativeads;

import android.view.ViewTreeObserver;

class MediaViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final float aspectRatio;
    final DalnenoMediaView view;

    MediaViewLayoutListener(DalnenoMediaView view, float aspectRatio) {
        this.view = view;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void onGlobalLayout() {
        this.view.internalSetAspectRatio(this.aspectRatio);
        // Removing itself keeps the ratio from being reapplied on every later layout pass.
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
