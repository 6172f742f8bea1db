/*
 * One native ad for one placement: `loadNativeAd` asks the ad server for the placement;
 * NativeCallbackListener hands the answer to a NativeReqest, whose NativeAdsLoader walks its items,
 * and the ad reaches the listener with NativeEventForwarder wired to it (click and impression
 * tracks, then `mNativeEventListener`).
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.tracking.AdRequestTask;

import java.util.HashMap;

public class DalnenoNative {

    Context mContext;
    NativeReqest mNativeReqest;
    NativeAd mNativeAd;
    NativeEventListener mNativeEventListener;
    private final String adPid;

    public DalnenoNative(Context context, String adPid) {
        mContext = context;
        this.adPid = adPid;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        mNativeEventListener = listener;
    }

    public void loadNativeAd(CustomEventNativeListener listener) {
        AdRequestTask.requestAds(adPid, 1, "0", 0, 0, new NativeCallbackListener(this, new HashMap<String, Object>(), listener));
    }

    void impTrack() {
        if (mNativeAd != null) {
            mNativeAd.impTrack(mContext);
        }
    }

    void clickTrack() {
        if (mNativeAd != null) {
            mNativeAd.clickTrack(mContext);
        }
    }
}
