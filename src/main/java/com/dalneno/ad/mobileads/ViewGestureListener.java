/*
 * The gesture listener ClickGestureDetector gives its view: the detector's gestures keep the
 * SimpleOnGestureListener defaults, and a touch that leaves the view or ends needs nothing undone.
 */
package com.dalneno.ad.mobileads;

import android.view.GestureDetector;
import android.view.View;

class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final View view;

    ViewGestureListener(View view) {
        this.view = view;
    }

    void onTouchCancelled() {
    }

    void onTouchReleased() {
    }
}
