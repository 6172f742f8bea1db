/*
 * An interstitial from another ad network, made by CustomEventInterstitialFactory from the class
 * name the ad server gives. It is loaded like a CustomEventBanner and shown by the network itself.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial {
    public abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener,
                                          Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract void showInterstitial();
}
