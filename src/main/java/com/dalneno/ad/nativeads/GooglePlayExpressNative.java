/*
 * An AdMob medium-rectangle banner as a CustomEventBanner: it loads the unit given as
 * "com_dalneno_ad_unit_id" into `expressAdView` and reports through AdmobBannerListener.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.mobileads.CustomEventBanner;
import com.dalneno.ad.mobileads.CustomEventBannerListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Map;

class GooglePlayExpressNative extends CustomEventBanner {

    final String TAG = "GooglePlayExpressNative";
    CustomEventBannerListener mBannerListener;
    AdView expressAdView;

    @Override
    public void loadBanner(Context context, CustomEventBannerListener listener,
                           Map<String, Object> localExtras, Map<String, String> serverExtras) {
        mBannerListener = listener;
        expressAdView = new AdView(context);
        expressAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        expressAdView.setAdUnitId(serverExtras.get("com_dalneno_ad_unit_id"));
        expressAdView.setAdListener(new AdmobBannerListener(this));
        expressAdView.loadAd(new AdRequest.Builder().build());
    }
}
