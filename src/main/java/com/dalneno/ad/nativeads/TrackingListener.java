/*
 * Wraps a delegate listener for one SDK ad source. It attaches that source's tracks to a loaded ad
 * and reports each outcome to those tracks through TrackReporter: "1" for success, or "0" with the
 * error's SDK message for failure.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.utils.TrackReporter;

class TrackingListener implements CustomEventNativeListener {
    final NativeAdsLoader owner;
    private final CustomEventNativeListener delegate;
    private final AdResponseSdkBean sdkBean;

    TrackingListener(NativeAdsLoader owner, CustomEventNativeListener delegate, AdResponseSdkBean sdkBean) {
        this.owner = owner;
        this.delegate = delegate;
        this.sdkBean = sdkBean;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (this.delegate != null) {
            if (nativeAd != null) {
                // The tracks are attached before the delegate sees the ad, so the ad carries them
                // from then on.
                nativeAd.setTracks(this.sdkBean.getTracks());
            }
            this.delegate.onNativeAdLoaded(nativeAd);
        }
        // Reporting happens whether or not a delegate is set.
        if (this.sdkBean != null && this.sdkBean.getTracks() != null) {
            TrackReporter.reportTracksWithExtras(this.sdkBean.getTracks(), "1", "1", "");
        }
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        if (this.delegate != null) {
            this.delegate.onNativeAdFailed(errorCode);
        }
        if (this.sdkBean != null && this.sdkBean.getTracks() != null) {
            // A null error code is reported with an empty message.
            TrackReporter.reportTracksWithExtras(this.sdkBean.getTracks(), "1", "0", errorCode == null ? "" : errorCode.getSdkMessage());
        }
    }
}
