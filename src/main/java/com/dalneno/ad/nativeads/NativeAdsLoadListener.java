/*
 * Relays the result of a multi-ad load to the caller. Before it does, it stores the list on the
 * owning DalnenoNativeAds and attaches a NativeEventForwarder2 to each non-null ad, so impressions
 * and clicks reach the owner.
 */
package com.dalneno.ad.nativeads;

import java.util.List;

class NativeAdsLoadListener implements CustomEventNativeAdsListener {
    final NativeAdsCallbackListener parent;
    private final CustomEventNativeAdsListener listener;

    NativeAdsLoadListener(NativeAdsCallbackListener parent, CustomEventNativeAdsListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        if (this.listener != null) {
            this.listener.onNativeAdFailed(errorCode);
        }
    }

    @Override
    public void onNativeAdsLoaded(List<NativeAd> list) {
        // The list is stored even when it is null, replacing the previous list.
        this.parent.owner.mNativeAds = list;
        if (this.parent.owner.mNativeAds != null) {
            for (NativeAd nativeAd : this.parent.owner.mNativeAds) {
                if (nativeAd != null) {
                    // Null entries get no forwarder, but they are still passed to the caller
                    // inside the list.
                    nativeAd.setNativeEventListener(new NativeEventForwarder2(this, nativeAd));
                }
            }
        }
        if (this.listener != null) {
            this.listener.onNativeAdsLoaded(list);
        }
    }
}
