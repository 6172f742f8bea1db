/*
 * Forwards click and impression events for one ad. Each event first sends that ad's click or
 * impression tracking using the owner's context. It is then passed on to the owner's native event
 * listener when one is set.
 */
package com.dalneno.ad.nativeads;

class NativeEventForwarder2 implements NativeEventListener {
    private final NativeAd ad;

    final NativeAdsLoadListener wrapper;

    NativeEventForwarder2(NativeAdsLoadListener wrapper, NativeAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        ad.clickTrack(wrapper.parent.owner.mContext);
        if (wrapper.parent.owner.mNativeEventListener != null) {
            wrapper.parent.owner.mNativeEventListener.onAdClicked();
        }
    }


    @Override
    public void onAdImpressed() {
        ad.impTrack(wrapper.parent.owner.mContext);
        if (wrapper.parent.owner.mNativeEventListener != null) {
            wrapper.parent.owner.mNativeEventListener.onAdImpressed();
        }
    }
}
