/*
 * Wraps the load of one item in an ad response for NativeAdsLoader and tags the result with the
 * item's index, so the loader can deliver ads in response order. It reads and writes the loader's
 * shared fields loaded, stopped, destroyed, pendingCount, requestCount, pendingAds and
 * retryHandler. A success at or before the awaited index goes to the caller once and clears queued
 * retries. A success further ahead is parked in pendingAds. A failure either starts the next item
 * or checks the parked ads.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.tracking.ImpTracker;

import java.util.List;
import java.util.Map;

class IndexedNativeListener implements CustomEventNativeListener {
    final NativeAdsLoader owner;
    private AdResponseBean adResponse;
    private Context context;
    /**
     * This is the item's position in the response; it is compared with the owner's pendingCount,
     * which is the index currently awaited.
     */
    private int index;
    private CustomEventNativeListener listener;
    private Map<String, Object> params;
    private List<TrackBean> tracks;

    public IndexedNativeListener(NativeAdsLoader owner, Context context, Map<String, Object> localExtras, AdResponseBean adResponse, List<TrackBean> tracks, CustomEventNativeListener listener, int index) {
        this.owner = owner;
        this.index = 0;
        this.context = context;
        this.listener = listener;
        this.tracks = tracks;
        this.adResponse = adResponse;
        this.params = localExtras;
        this.index = index;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The owner's stopped flag is negated only when it is false, so after this block it is
        // always true.
        if (!this.owner.stopped) {
            NativeAdsLoader loader = this.owner;
            loader.stopped = !loader.stopped;
        }
        new ImpTracker();
        if (this.owner.loaded) {
            if (this.tracks != null) {
            }
        } else if (this.index <= this.owner.pendingCount) {
            if (!this.owner.loaded) {
                // The loaded flag is set before the destroyed check, so a destroyed loader still
                // ignores every later success.
                this.owner.loaded = true;
                if (this.owner.destroyed) {
                    return;
                }
                if (this.listener != null) {
                    this.listener.onNativeAdLoaded(nativeAd);
                }
            }
            if (this.owner.retryHandler != null) {
                // Drops every queued runnable on the retry handler, so no further item is started
                // after an ad is delivered.
                this.owner.retryHandler.removeCallbacksAndMessages(null);
            }
        } else {
            // Loaded ahead of its turn: keep it until the earlier items settle.
            this.owner.pendingAds.put(this.index, nativeAd);
        }
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        NativeAdsLoader nativeAdsLoader = this.owner;
        nativeAdsLoader.requestCount++;
        // The caller hears a single UNSPECIFIED failure once the failure count reaches the number
        // of items, for example on the third failure of a three-item response.
        if (!(this.adResponse == null || this.owner.requestCount < this.adResponse.getItems().size() || this.listener == null)) {
            this.listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
        }
        this.owner.cancelTimeout(this.index);
        if (!this.owner.loaded) {
            // Only a failure of the awaited item advances pendingCount, so a failure of a later
            // item cannot skip an earlier item that is still loading.
            if (this.index == this.owner.pendingCount) {
                nativeAdsLoader = this.owner;
                nativeAdsLoader.pendingCount++;
            }
            // While loading is not stopped, the next item is requested; once it is stopped, a
            // parked ad may now be deliverable instead.
            if (!this.owner.stopped) {
                this.owner.loadNextItem(this.context, this.params, this.adResponse, this.listener);
                return;
            } else {
                this.owner.checkPendingAds();
                return;
            }
        }
        if (this.owner.retryHandler != null) {
            this.owner.retryHandler.removeCallbacksAndMessages(null);
        }
    }
}
