/*
 * Relays banner events from the Google Mobile Ads AdListener to the banner listener held by the
 * owning GooglePlayExpressNative. A successful load passes the owner's express ad view on. A
 * failure maps the SDK's integer code to a DalnenoErrorCode. Opening the ad is reported as a
 * click. Each relay is skipped when the owner has no banner listener set.
 */
package com.dalneno.ad.nativeads;

import android.util.Log;

import com.dalneno.ad.mobileads.DalnenoErrorCode;
import com.google.android.gms.ads.AdListener;

class AdmobBannerListener extends AdListener {
    /**
     * The owner's TAG, mBannerListener and expressAdView are read at the time of each callback, so
     * a listener set on the owner after construction still receives events.
     */
    final GooglePlayExpressNative owner;

    AdmobBannerListener(GooglePlayExpressNative gpen) {
        super();
        this.owner = gpen;
    }

    @Override
    public void onAdLoaded() {
        Log.d(this.owner.TAG, "Google Play Services banner ad loaded successfully. Showing ad...");
        if (this.owner.mBannerListener != null) {
            this.owner.mBannerListener.onBannerLoaded(this.owner.expressAdView);
            // The source label is sent only after onBannerLoaded has been called.
            this.owner.mBannerListener.AdSource("SDK广告，Admob");
        }
        System.out.println("============end:" + System.currentTimeMillis());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(this.owner.TAG, "Google Play Services banner ad failed to load.");
        DalnenoErrorCode dalnenoErrorCode = DalnenoErrorCode.UNSPECIFIED;
        // Codes other than 1, 2 and 3, including 0, stay UNSPECIFIED; for example, errorCode 3
        // becomes NO_FILL with the SDK message "code:3".
        if (errorCode == 3) {
            dalnenoErrorCode = DalnenoErrorCode.NO_FILL;
        } else if (errorCode == 2) {
            dalnenoErrorCode = DalnenoErrorCode.INTERNAL_ERROR;
        } else if (errorCode == 1) {
            dalnenoErrorCode = DalnenoErrorCode.NETWORK_INVALID_STATE;
        }
        if (this.owner.mBannerListener != null) {
            // The raw number is kept as the SDK message, so the receiver can see which code was
            // folded into the mapped value.
            dalnenoErrorCode.setSdkMessage("code:" + errorCode);
            this.owner.mBannerListener.onBannerFailed(dalnenoErrorCode);
        }
        System.out.println("============end:" + System.currentTimeMillis());
    }

    @Override
    public void onAdOpened() {
        // Opening the ad is the event treated as a click here; leaving the app and closing the ad
        // produce no callback.
        Log.d(this.owner.TAG, "Google Play Services banner ad clicked.");
        if (this.owner.mBannerListener != null) {
            this.owner.mBannerListener.onBannerClicked();
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
