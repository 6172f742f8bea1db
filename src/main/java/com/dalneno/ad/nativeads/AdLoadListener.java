/*
 * Receives the result of one load attempt for a given slot position and reports it to the shared
 * loader. A failure raises the loader's failure counter and cancels the slot's timer; while the
 * loader is unfinished, it then starts the next attempt or a retry. The first success at or before
 * the current index finishes the loader, trims or tops up the list to the loader's ad count and
 * passes it on with tracking applied. A success from a slot further ahead is stored for later
 * delivery.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.TrackBean;

import java.util.List;
import java.util.Map;

class AdLoadListener implements CustomEventNativeAdsListener {
    private Context context;
    private AdResponseBean responseBean;
    private Map<String, Object> params;
    final NativeAdsListLoader loader;
    private int position =  0;
    private CustomEventNativeAdsListener listener;
    private List<TrackBean> tracks ;
    private boolean fromCache = false;

    public AdLoadListener(NativeAdsListLoader loader, Context context, Map params, AdResponseBean responseBean, List tracks, CustomEventNativeAdsListener listener, int position, boolean fromCache) {
        this.loader = loader;
        this.context = context;
        this.listener = listener;
        this.tracks = tracks;
        this.responseBean = responseBean;
        this.params = params;
        this.position = position;
        this.fromCache = fromCache;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        loader.counter++;
        // The outer listener hears of failure only once the counter reaches the number of response
        // items, and always as UNSPECIFIED. With 3 items, every failure from the third on reports
        // it.
        if (responseBean!=null && loader.counter>=responseBean.getItems().size()){
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }

        loader.cancelTimer(position);
        if (!loader.finished) {
            // The current index moves on only when this slot was the current one, which lets the
            // next later slot become eligible to deliver.
            if (position == loader.currentIndex) {
                loader.currentIndex++;
            }
            // Any success in onNativeAdsLoaded sets loadFailed, so before any success a failure
            // chains to loadNext, and after one it goes to retryFailed.
            if (!loader.loadFailed) {
                loader.loadNext(context, params, responseBean, listener);
            } else {
                loader.retryFailed();
            }
        } else {
            if (loader.timeoutHandler != null) {
                loader.timeoutHandler.removeCallbacksAndMessages(null);
            }
        }


    }

    @Override
    public void onNativeAdsLoaded(List<NativeAd> list) {
        // The toggle only runs when the flag is false, so every success leaves loadFailed true and
        // it never flips back here.
        if (!loader.loadFailed) {
            loader.loadFailed = !loader.loadFailed;
        }
        if (loader.finished) {
            if (tracks != null) {
            }
        } else {
            // A slot at or before the current index may deliver at once. A slot further ahead only
            // stores its list in loadedAds, where AdFillRunnable can deliver it when that slot's
            // timer fires.
            if (position <= loader.currentIndex) {
                if (!loader.finished) {
                    loader.loadedIndex = position;
                    loader.finished = true;

                    // finished is set before this check, so a destroyed loader still stops
                    // accepting results but delivers nothing.
                    if (loader.destroyed) {
                        return;
                    }

                    // With adCount 3, a list of 1 is topped up through fillFromOthers and a list
                    // of 5 is cut to its first 3. A null list passes through unchanged.
                    if (list != null && list.size() < loader.adCount) {
                        list = loader.fillFromOthers(list, -1);
                    } else if (list != null && list.size() > loader.adCount) {
                        list = list.subList(0, loader.adCount);
                    }

                    if (listener != null) {
                        listener.onNativeAdsLoaded(loader.applyTracking(list));
                    }
                }

                if (loader.timeoutHandler != null) {
                    loader.timeoutHandler.removeCallbacksAndMessages(null);
                }
            } else {
                loader.loadedAds.put(position, list);
                if (fromCache) {
                    loader.excludedIndex = position;
                }
            }
        }
    }


}
