/*
 * Receives the SDK's batch load result for a DalnenoAd and clears its loading flag. It then relays
 * the outcome through AdBase's main-thread dispatchers, passing the caller's queue along on
 * failure.
 */
package app.ads.impl;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.nativeads.CustomEventNativeAdsListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.nativeads.NativeErrorCode;

import java.util.List;
import java.util.Queue;

import app.ads.api.AdProvider;

class DalnenoLoadListener implements CustomEventNativeAdsListener {

    final DalnenoAd owner;
    final Context context;
    final Queue queue;

    DalnenoLoadListener(DalnenoAd dalnenoAd, Context context, Queue<AdProvider> queue) {
        this.owner = dalnenoAd;
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        owner.loading.set(false);
        owner.dispatchFailed(owner.getSelf(), errorCode.getErrorMessage(), queue);
    }

    @Override
    public void onNativeAdsLoaded(List<NativeAd> nativeAds) {
        owner.loading.set(false);
        // Null views, such as an image layout with no screenshot, are skipped. Every view is
        // skipped once destroy has nulled viewQueue. onAdLoaded is still dispatched even if no
        // view was added.
        for (NativeAd nativeAd : nativeAds) {
            View v = owner.buildNativeView(context, nativeAd);

            if (owner.viewQueue != null && v != null) {
                owner.viewQueue.add(v);
            }
        }
        owner.dispatchLoaded(owner.getSelf());
    }
}
