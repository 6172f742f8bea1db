/*
 * A native-ad adapter for another ad network, made by CustomEventNativeFactory from the class
 * name the ad server gives. `serverExtras` holds the network's unit id under
 * "com_dalneno_ad_unit_id" and, for a list, the wanted count under "AD_COUNT_KEY".
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {

    public abstract void loadNativeAd(Context context, CustomEventNativeListener listener,
                                      Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void loadNativeAds(Context context, CustomEventNativeAdsListener listener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void destory();
}
