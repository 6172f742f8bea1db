/*
 * A list of native ads for one placement, as the app's DalnenoAd loads them: `loadNativeAds`
 * asks the ad server for `adCount` ads of `adPid`; NativeAdsCallbackListener hands the answer to
 * a NativeAdsReqest, whose NativeAdsListLoader walks its items as a waterfall, and the loaded ads
 * reach the listener with NativeEventForwarder2 wired to each (click and impression tracks, then
 * `mNativeEventListener`).
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.tracking.AdRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DalnenoNativeAds {

    Context mContext;
    NativeAdsReqest mNativeAdsReqest;
    List<NativeAd> mNativeAds;
    NativeEventListener mNativeEventListener;
    private String adPid;
    private int adCount;

    public DalnenoNativeAds(Context context) {
        mContext = context;
    }

    public void setAdPid(String adPid) {
        this.adPid = adPid;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        mNativeEventListener = listener;
    }

    public void loadNativeAds(Context context, CustomEventNativeAdsListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        // NativeAdsListLoader reads the wanted count as an Integer
        params.put("AD_COUNT_KEY", Integer.valueOf(adCount));
        AdRequestTask.requestAds(adPid, adCount, "0", 0, 0, new NativeAdsCallbackListener(this, params, listener));
    }

    public void destory() {
        if (mNativeAdsReqest != null) {
            mNativeAdsReqest.destory();
        }
    }
}
