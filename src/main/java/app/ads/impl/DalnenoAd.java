/*
 * Native-ad provider that asks the Dalneno SDK for a batch of adCount ads and turns each one into
 * a view queued in AdBase. Each view carries its NativeAd under ViewIds.tag_info. That lets
 * createView call prepare when the view is handed out and detachCurrent call clear when it is
 * taken away. Load results come back through DalnenoLoadListener and clicks through
 * DalnenoEventListener.
 */
package app.ads.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalneno.ad.bean.ScreenshotBean;
import com.dalneno.ad.nativeads.DalnenoNativeAds;
import com.dalneno.ad.nativeads.NativeAd;

import core.android.business.ViewIds;

import java.util.Queue;

import app.ads.api.AdConfig;
import app.ads.api.AdProvider;

public class DalnenoAd extends AdBase {

    public DalnenoAd(AdConfig configData) {
        super(configData);
    }

    /**
     * layoutType 0 yields a bare ImageView of the first screenshot, or null when there is none.
     * Any other layoutType yields a NativeAdView with icon, title and description.
     */
    View buildNativeView(Context context, NativeAd nativeAd) {
        View view = null;
        String iconUrl = null;
        String bigImageUrl = null;

        // A missing or empty screenshot list throws here; the exception is printed and the URL
        // stays null.
        try {
            bigImageUrl = ((ScreenshotBean) nativeAd.getScreenshots().get(0)).getSrc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iconUrl = nativeAd.getIcon().getSrc();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (layoutType == 0) {
            if (!TextUtils.isEmpty(bigImageUrl)) {
                ImageView imageView = new ImageView(context);
                view = imageView;
                Glide.with(context).load(bigImageUrl).into(imageView);
                view.setTag(ViewIds.tag_info, nativeAd);
            }
        } else {
            NativeAdView adView = new NativeAdView(context);
            view = adView;
            adView.bind(context, iconUrl, nativeAd.getTitle(), nativeAd.getDesc());
            view.setTag(ViewIds.tag_info, nativeAd);
        }

        return view;
    }

    final DalnenoAd getSelf() {
        return this;
    }

    @Override
    public void load(Context context, Queue<AdProvider> queue) {
        // The loading flag blocks overlapping requests until the load listener clears it on
        // success or failure.
        if (context != null && !TextUtils.isEmpty(adPid) && adCount > 0 && !loading.get()) {
            loading.set(true);
            // A new SDK object replaces the field on each load, so destroy releases whichever one
            // is current.
            nativeAds = new DalnenoNativeAds(context);
            nativeAds.setAdPid(adPid);
            nativeAds.setAdCount(adCount);
            nativeAds.setNativeEventListener(new DalnenoEventListener(this));
            nativeAds.loadNativeAds(context, new DalnenoLoadListener(this, context, queue));
        }
    }


    @Override
    public void destroy() {
        if (nativeAds != null) {
            nativeAds.destory();
            nativeAds = null;
        }
        super.destroy();
    }

    private DalnenoNativeAds nativeAds;

    @Override
    public void detachCurrent() {
        if (currentView != null) {
            NativeAd nativeAd = (NativeAd) currentView.getTag(ViewIds.tag_info);
            if (nativeAd != null) {
                nativeAd.clear(currentView);
            }
        }
        super.detachCurrent();
    }

    @Override
    public View createView() {
        if (currentView != null) {
            NativeAd nativeAd = (NativeAd) currentView.getTag(ViewIds.tag_info);
            if (nativeAd != null) {
                nativeAd.prepare(currentView);
            }
        }
        return currentView;
    }


    @Override
    public String toString() {
        return "DalnenoNativeAd";
    }
}
