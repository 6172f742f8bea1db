package com.dalneno.ad.nativeads;

/**
 * What happens to a shown native ad: the user tapped it, or it became visible.
 */
public interface NativeEventListener {
    void onAdClicked();

    void onAdImpressed();
}
