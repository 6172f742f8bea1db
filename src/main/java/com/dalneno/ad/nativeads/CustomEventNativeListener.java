package com.dalneno.ad.nativeads;

/**
 * Result of loading one native ad.
 */
public interface CustomEventNativeListener {
    void onNativeAdLoaded(NativeAd nativeAd);

    void onNativeAdFailed(NativeErrorCode errorCode);
}
