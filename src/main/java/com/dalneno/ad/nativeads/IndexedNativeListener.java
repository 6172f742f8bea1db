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
        if (!this.owner.loadFailed) {
            NativeAdsLoader loader = this.owner;
            loader.loadFailed = !loader.loadFailed;
        }
        new ImpTracker();
        if (this.owner.finished) {
            if (this.tracks != null) {
            }
        } else if (this.index <= this.owner.currentIndex) {
            if (!this.owner.finished) {
                this.owner.finished = true;
                if (this.owner.destroyed) {
                    return;
                }
                if (this.listener != null) {
                    this.listener.onNativeAdLoaded(nativeAd);
                }
            }
            if (this.owner.timeoutHandler != null) {
                this.owner.timeoutHandler.removeCallbacksAndMessages(null);
            }
        } else {
            // Loaded ahead of its turn: keep it until the earlier items settle.
            this.owner.loadedAds.put(this.index, nativeAd);
        }
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        NativeAdsLoader nativeAdsLoader = this.owner;
        nativeAdsLoader.failedCount++;
        if (!(this.adResponse == null || this.owner.failedCount < this.adResponse.getItems().size() || this.listener == null)) {
            this.listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
        }
        this.owner.cancelTimer(this.index);
        if (!this.owner.finished) {
            if (this.index == this.owner.currentIndex) {
                nativeAdsLoader = this.owner;
                nativeAdsLoader.currentIndex++;
            }
            if (!this.owner.loadFailed) {
                this.owner.loadNext(this.context, this.params, this.adResponse, this.listener);
                return;
            } else {
                this.owner.retryFailed();
                return;
            }
        }
        if (this.owner.timeoutHandler != null) {
            this.owner.timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}
