package com.dalneno.ad.nativeads;

import java.util.List;

/**
 * Result of loading a list of native ads.
 */
public interface CustomEventNativeAdsListener {
    void onNativeAdsLoaded(List<NativeAd> nativeAds);

    void onNativeAdFailed(NativeErrorCode errorCode);
}
