package app.ads.impl;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.Queue;

import app.ads.api.AdProvider;

class AdMobBannerListener extends AdListener {
    final AdMobBanner owner;
    final Queue<AdProvider> queue;
    final AdView adView;

    AdMobBannerListener(AdMobBanner owner, Queue<AdProvider> queue, AdView adView) {
        this.owner = owner;
        this.queue = queue;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        owner.pendingView = adView;
        if (owner.listener != null) {
            owner.listener.onAdLoaded(owner.getSelf());
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.destroy();
        if (owner.listener != null) {
            owner.listener.onAdFailed(owner.getSelf(), "AdMob error " + errorCode, queue);
        }
    }

    @Override
    public void onAdOpened() {
        if (owner.listener != null) {
            owner.listener.onAdClicked(owner.getSelf());
        }
    }
}
