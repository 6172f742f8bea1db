/*
 * Receives interstitial-style events from the web view inside a WebBannerAdView and acts only on
 * clicks; the other callbacks do nothing.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.tracking.TrackSender;

class InterstitialTrackingListener implements CustomEventInterstitialListener {
    final WebBannerAdView banner;

    InterstitialTrackingListener(WebBannerAdView webBannerAdView) {
        this.banner = webBannerAdView;
    }

    @Override
    public void onInterstitialLoaded(View view) {
    }

    @Override
    public void onInterstitialFailed(DalnenoErrorCode dalnenoErrorCode) {
    }

    @Override
    public void onInterstitialShown() {
    }

    @Override
    public void onInterstitialClicked() {
        // A click resolves the install state of the bean's package through resolveAppState and
        // sends the bean's tracking list with it. After sendTrackList returns, it notifies the banner's
        // clickCallback, but only when one is set.
        TrackSender sender = new TrackSender();
        String url = sender.resolveAppState(banner.adBean.getPackageName());
        sender.sendTrackList(banner.context, banner.adBean.getTracks(), "1", url);
        if (banner.clickCallback != null)
            banner.clickCallback.onClick();
    }

    @Override
    public void onInterstitialDismissed() {
    }

    @Override
    public void onLeaveApplication() {

    }

    @Override
    public void AdSource(String str) {

    }
}
