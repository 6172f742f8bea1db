/*
 * A banner from another ad network, made by CustomEventBannerFactory from the class name the ad
 * server gives; `serverExtras` holds the network's unit id under "com_dalneno_ad_unit_id".
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventBanner {
    public abstract void loadBanner(Context context, CustomEventBannerListener listener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras);
}
