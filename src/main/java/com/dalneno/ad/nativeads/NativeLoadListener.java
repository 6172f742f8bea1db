/*
 * Relays the result of a single native ad load for DalnenoNative to the caller. Before it does, it
 * stores a loaded ad on the owner and gives the ad a NativeEventForwarder, so impressions and
 * clicks reach the owner.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.log.Logger;

class NativeLoadListener implements CustomEventNativeListener {
    final NativeCallbackListener parent;
    private final CustomEventNativeListener listener;

    NativeLoadListener(NativeCallbackListener parent, CustomEventNativeListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        Logger.log("DalnenoNative", "onNativeAdFailed");
        if (this.listener != null) {
            this.listener.onNativeAdFailed(errorCode);
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        this.parent.owner.mNativeAd = nativeAd;
        // The ad is dereferenced here, so a null ad throws NullPointerException before the
        // caller's listener runs.
        this.parent.owner.mNativeAd.setNativeEventListener(new NativeEventForwarder(this));
        if (this.listener != null) {
            this.listener.onNativeAdLoaded(nativeAd);
        }
    }
}
