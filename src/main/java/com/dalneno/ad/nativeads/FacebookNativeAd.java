/*
 * Adapts a Facebook Audience Network native ad to `NativeAd` for the single-ad path.
 * `loadFacebookAd` registers this object as the ad and impression listener and starts the request.
 * `onAdLoaded` copies the title, icon, body, cover image, call to action, AdChoices icon and
 * rating into the inherited fields and passes this object to the `CustomEventNativeListener`.
 * `onError` maps Facebook error codes to `NativeErrorCode` values. `prepare` and `clear` pair the
 * inherited view wiring with Facebook's view registration.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;

import java.util.ArrayList;
import java.util.List;

class FacebookNativeAd extends NativeAd implements AdListener, ImpressionListener {

    final FacebookNative facebookNative;
    private Context appContext;
    private final com.facebook.ads.NativeAd facebookAd;
    private final CustomEventNativeListener listener;

    FacebookNativeAd(FacebookNative facebookNative,
                     Context context,
                     com.facebook.ads.NativeAd facebookAd,
                     CustomEventNativeListener listener) {
        this.facebookNative = facebookNative;
        // Stores the application context rather than the passed one, so this object does not keep
        // an Activity reachable.
        this.appContext = context.getApplicationContext();
        this.facebookAd = facebookAd;
        this.listener = listener;
    }

    void loadFacebookAd() {
        // The listeners are attached before `loadAd`, so no callback from this request can arrive
        // without a receiver.
        facebookAd.setAdListener(this);
        facebookAd.setImpressionListener(this);
        facebookAd.loadAd();
    }

    @Override
    public void clear(final View view) {
        super.clear(view);

        if (facebookAd != null) {
            facebookAd.unregisterView();
        }
    }

    /**
     * Does not call `super.destroy()`, so the inherited impression flag is left as it is.
     */
    @Override
    public void destroy() {
        if (facebookAd != null) {
            facebookAd.destroy();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyAdClicked();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rejects a callback for a different ad object, or one that is not actually loaded, as
        // `NETWORK_INVALID_STATE` instead of reading its fields.
        if (!facebookAd.equals(ad) || !facebookAd.isAdLoaded()) {
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
            }
            return;
        }

        setTitle(facebookAd.getAdTitle());
        IconBean icon = new IconBean();
        icon.setSrc(facebookAd.getAdIcon().getUrl());
        icon.setWidth(facebookAd.getAdIcon().getWidth()+"");
        icon.setHeight(facebookAd.getAdIcon().getHeight()+"");
        setIcon(icon);
        setDesc(facebookAd.getAdBody());
        List<ScreenshotBean> mscreenshots = new ArrayList<ScreenshotBean>();
        ScreenshotBean screenshot = new ScreenshotBean();
        screenshot.setSrc(facebookAd.getAdCoverImage().getUrl());
        screenshot.setWidth(facebookAd.getAdCoverImage().getWidth()+"");
        screenshot.setHeight(facebookAd.getAdCoverImage().getHeight()+"");
        mscreenshots.add(screenshot);
        setScreenshots(mscreenshots);
        setAdCallToAction(facebookAd.getAdCallToAction());
        setAdPlatformIcon(facebookAd.getAdChoicesIcon().getUrl());
        setSourceType(SOURCE_TYPE_FB);
        // The star rating is cast down to an int: 4.7 becomes 4. A missing or non-positive rating
        // leaves the default 0.
        if(facebookAd.getAdStarRating() != null && facebookAd.getAdStarRating().getValue() > 0) {
            try {
                setRating((int) facebookAd.getAdStarRating().getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(null != listener) {
            listener.onNativeAdLoaded(this);
        }

    }

    @Override
    public void onError(Ad ad, AdError error) {
        NativeErrorCode errorCode;
        // No-fill and internal errors reuse shared constants, so the `setSdkMessage` below changes
        // those shared instances. Other errors get a new code built from Facebook's message. The
        // detail has the form "code:<code>;errorMessage:<text>".
        if(error.getErrorCode() == AdError.NO_FILL.getErrorCode()){
            errorCode = NativeErrorCode.NO_FILL;
        } else if(error.getErrorCode() == AdError.INTERNAL_ERROR.getErrorCode()){
            errorCode = NativeErrorCode.NETWORK_INVALID_STATE;
        } else {
            errorCode = new NativeErrorCode(error.getErrorMessage());
        }
        if(null != listener) {
            errorCode.setSdkMessage("code:" + error.getErrorCode() + ";" + "errorMessage:" + error.getErrorMessage());
            listener.onNativeAdFailed(errorCode);
        }
    }

    /**
     * Left empty; impression reporting comes from the listeners that the inherited `prepare`
     * registers.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void prepare(final View view) {
        // Inherited impression and click wiring is set up first, then Facebook's own interaction
        // handling is registered on the same view.
        super.prepare(view);
        if (facebookAd != null) {
            facebookAd.registerViewForInteraction(view);
        }

    }
}
