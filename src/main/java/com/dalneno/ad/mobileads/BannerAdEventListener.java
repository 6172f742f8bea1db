/*
 * Receives the events of a BannerAdView's web view and acts only on clicks: it sends the bean's
 * click tracks with the install state of its package, then tells the view's click callback.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.tracking.TrackSender;

class BannerAdEventListener implements CustomEventBannerListener {
    final BannerAdView banner;

    BannerAdEventListener(BannerAdView bannerAdView) {
        this.banner = bannerAdView;
    }

    @Override
    public void onBannerClicked() {
        TrackSender sender = new TrackSender();
        String state = sender.resolveAppState(banner.adBean.getPackageName());
        sender.sendTrackList(banner.context, banner.adBean.getTracks(), "1", state);
        if (banner.clickCallback != null) {
            banner.clickCallback.onClick();
        }
    }

    @Override
    public void AdSource(String source) {
    }

    @Override
    public void onBannerLoaded(View view) {
    }

    @Override
    public void onBannerFailed(DalnenoErrorCode errorCode) {
    }

    @Override
    public void onBannerExpanded() {
    }

    @Override
    public void onBannerCollapsed() {
    }

    @Override
    public void onLeaveApplication() {
    }
}
