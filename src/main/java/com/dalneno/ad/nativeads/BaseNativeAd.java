/*
 * The view-facing side of a native ad: `prepare` wires an ad view, `clear` unwires it, and a
 * click on the ad is reported through `notifyAdClicked` to the listener the loader set.
 */
package com.dalneno.ad.nativeads;

import android.view.View;

public abstract class BaseNativeAd {

    private NativeEventListener nativeEventListener;

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();

    public void setNativeEventListener(NativeEventListener listener) {
        nativeEventListener = listener;
    }

    protected void notifyAdClicked() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdClicked();
        }
    }
}
