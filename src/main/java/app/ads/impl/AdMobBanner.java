/*
 * Wraps an AdMob banner as a provider that holds at most one loaded banner at a time. load builds
 * an AdView whose listener is an AdMobBannerListener given this provider, the queue and the view.
 * isReady reports whether pendingView is set, and getView moves pendingView into bannerView, so
 * each banner is handed out once. The previously shown banner is removed from its parent and
 * destroyed whenever a new one is requested or the provider is destroyed.
 */
package app.ads.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Queue;

import app.ads.api.AdConfig;
import app.ads.api.AdListener2;
import app.ads.api.AdProvider;

public class AdMobBanner implements AdProvider {

    private AdMobBanner() {
    }

    AdView pendingView;
    private String adUnitId;
    private int adSize;
    private AdView bannerView;

    public AdMobBanner(AdConfig data) {
        adUnitId = data.adPid;
        adSize = data.layoutType;
    }

    /**
     * Maps layoutType 0 to MEDIUM_RECTANGLE and 1 to BANNER; any other value throws
     * IllegalArgumentException, which then escapes from load.
     */
    private AdSize toAdSize(int style) {
        AdSize adSize = null;
        switch (style) {
            case 0:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case 1:
                adSize = AdSize.BANNER;
                break;
        }

        if (adSize == null) {
            throw new IllegalArgumentException("No Size found in AdMobBannerAd");
        } else {
            return adSize;
        }
    }

    AdListener2 listener;

    final AdMobBanner getSelf() {
        return this;
    }

    public void destroyBanner() {
        if (bannerView != null) {
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void load(Context context, Queue<AdProvider> queue) {
        // A null context or an empty ad unit id returns without loading and without any callback.
        if (context != null && !TextUtils.isEmpty(adUnitId)) {
            AdView adView = new AdView(context);
            adView.setAdSize(toAdSize(adSize));
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(new AdMobBannerListener(this, queue, adView));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        destroyBanner();
        if (pendingView != null) {
            ViewGroup parent = (ViewGroup) pendingView.getParent();
            if (parent != null) {
                parent.removeView(pendingView);
            }
            pendingView.destroy();
            pendingView = null;
        }
    }

    @Override
    public View getView() {
        // Destroying the old banner first means only one handed-out banner is alive at once.
        destroyBanner();
        if (isReady()) {
            bannerView = pendingView;
            pendingView = null;
            // Detaching the banner from any parent before returning lets the caller add it to a
            // new container.
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
            return bannerView;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return pendingView != null;
    }

    @Override
    public String toString() {
        return "AdMobBannerAd";
    }
}
