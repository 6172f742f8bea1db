/*
 * Wraps an already-loaded Facebook native ad for the multi-ad path. The constructor copies the
 * ad's fields at once, so the Facebook ad must already hold its data, and then attaches this
 * object as its ad and impression listener. Of the Facebook callbacks, only a click does more than
 * log, by calling `notifyAdClicked`. `prepare`, `clear` and `destroy` forward to the Facebook ad
 * around the inherited behavior.
 */
package com.dalneno.ad.nativeads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;

import java.util.ArrayList;
import java.util.List;

class FacebookNativeAdsWrapper extends NativeAd implements AdListener, ImpressionListener {
    private final com.facebook.ads.NativeAd facebookAd;
    private final CustomEventNativeAdsListener listener;

    FacebookNativeAdsWrapper(com.facebook.ads.NativeAd facebookAd, CustomEventNativeAdsListener listener) {
        this.facebookAd = facebookAd;
        this.listener = listener;

        bindAdFields(facebookAd);

        facebookAd.setAdListener(this);
        facebookAd.setImpressionListener(this);
    }

    /**
     * Reads the Facebook ad's accessors directly, with no guard, so any exception they throw
     * escapes the constructor. Unlike `FacebookNativeAd`, it does not set the source type, which
     * keeps its default of 0. The rating is truncated to an int in the same way.
     */
    private void bindAdFields(com.facebook.ads.NativeAd facebookAd) {
        setTitle(facebookAd.getAdTitle());
        IconBean icon = new IconBean();
        icon.setSrc(facebookAd.getAdIcon().getUrl());
        icon.setWidth(facebookAd.getAdIcon().getWidth() + "");
        icon.setHeight(facebookAd.getAdIcon().getHeight() + "");
        setIcon(icon);
        setDesc(facebookAd.getAdBody());
        List<ScreenshotBean> mscreenshots = new ArrayList<ScreenshotBean>();
        ScreenshotBean screenshot = new ScreenshotBean();
        screenshot.setSrc(facebookAd.getAdCoverImage().getUrl());
        screenshot.setWidth(facebookAd.getAdCoverImage().getWidth() + "");
        screenshot.setHeight(facebookAd.getAdCoverImage().getHeight() + "");
        mscreenshots.add(screenshot);
        setScreenshots(mscreenshots);

        if (facebookAd.getAdStarRating() != null && facebookAd.getAdStarRating().getValue() > 0) {
            setRating((int) facebookAd.getAdStarRating().getValue());
        }
        setAdCallToAction(facebookAd.getAdCallToAction());
        setAdPlatformIcon(facebookAd.getAdChoicesIcon().getUrl());
    }

    /**
     * Facebook's view registration is removed before the inherited clear runs.
     */
    @Override
    public void clear(final View view) {
        facebookAd.unregisterView();
        super.clear(view);
    }

    /**
     * Calls `super.destroy()` after destroying the Facebook ad, so the impression flag is reset
     * and this wrapper can report impressions again if it is prepared again.
     */
    @Override
    public void destroy() {
        facebookAd.destroy();
        super.destroy();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FacebookNativeAds", "onAdClicked()");
        notifyAdClicked();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only logs; the fields were already bound in the constructor, and the stored listener is
        // not notified here.
        Log.d("FacebookNativeAds", "onAdLoaded()");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.d("FacebookNativeAds", "onError()");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("FacebookNativeAds", "onLoggingImpression()");
    }

    /**
     * Registers the view with Facebook before the inherited impression and click wiring runs, then
     * logs the ad title.
     */
    @Override
    public void prepare(final View view) {
        facebookAd.registerViewForInteraction(view);
        super.prepare(view);
        Log.d("FacebookNativeAds", facebookAd.getAdTitle());
    }
}
