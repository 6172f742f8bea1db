/*
 * The Audience Network adapter the ad server names as "className" of an SDK item. One ad loads
 * through FacebookNativeAd; for a list it loads one Facebook ad and, once that has its data,
 * wraps it in a FacebookNativeAdsWrapper. The placement id comes as "com_dalneno_ad_unit_id".
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FacebookNative extends CustomEventNative implements AdListener {

    private com.facebook.ads.NativeAd facebookAd;
    private CustomEventNativeAdsListener adsListener;

    @Override
    public void loadNativeAd(Context context, CustomEventNativeListener listener,
                             Map<String, Object> localExtras, Map<String, String> serverExtras) {
        facebookAd = new com.facebook.ads.NativeAd(context, serverExtras.get("com_dalneno_ad_unit_id"));
        new FacebookNativeAd(this, context, facebookAd, listener).loadFacebookAd();
    }

    @Override
    public void loadNativeAds(Context context, CustomEventNativeAdsListener listener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        adsListener = listener;
        facebookAd = new com.facebook.ads.NativeAd(context, serverExtras.get("com_dalneno_ad_unit_id"));
        facebookAd.setAdListener(this);
        facebookAd.loadAd();
    }

    @Override
    public void destory() {
        if (facebookAd != null) {
            facebookAd.destroy();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        ads.add(new FacebookNativeAdsWrapper(facebookAd, adsListener));
        adsListener.onNativeAdsLoaded(ads);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        NativeErrorCode errorCode = error.getErrorCode() == AdError.NO_FILL.getErrorCode()
                ? NativeErrorCode.NETWORK_NO_FILL : NativeErrorCode.NETWORK_INVALID_STATE;
        adsListener.onNativeAdFailed(errorCode);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
