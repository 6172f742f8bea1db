/*
 * Events of one interstitial load: where the ad came from, loaded with its view (null for a
 * network that shows its own), failed, shown, clicked and dismissed.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

public interface CustomEventInterstitialListener {
    void AdSource(String source);

    void onInterstitialLoaded(View view);

    void onInterstitialFailed(DalnenoErrorCode errorCode);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialDismissed();

    void onLeaveApplication();
}
