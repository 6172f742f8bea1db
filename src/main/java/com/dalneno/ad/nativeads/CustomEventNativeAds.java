package com.dalneno.ad.nativeads;

/**
 * The type CustomEventNativeAdsFactory makes from a class name.
 */
public abstract class CustomEventNativeAds {
}
