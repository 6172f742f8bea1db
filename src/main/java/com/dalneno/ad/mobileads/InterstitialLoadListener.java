/*
 * Adapts one slot's API interstitial result to a CustomEventInterstitialListener. On load it
 * stores the slot's tracks in the loader's pendingTracks under its position, then reports the
 * source before the view. Failures pass straight through.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.bean.TrackBean;

import java.util.List;

/**
 * @category
 * 插屏广告事件监听转发器
 */
class InterstitialLoadListener implements ApiEventInterstitialListener {
    final InterstitialAdLoader owner;

    private final int position;
    
    private final CustomEventInterstitialListener listener;

    InterstitialLoadListener(InterstitialAdLoader out, int itemNo, CustomEventInterstitialListener customEventInterstitialListener) {
    	owner = out;
        position = itemNo;
        listener = customEventInterstitialListener;
    }

    public final void onInterstitialFailed(DalnenoErrorCode code) {
        // The listener must be non-null, since it is called without a check.
        listener.onInterstitialFailed(code);
    }

    public final void onInterstitialLoaded(View view, String adSource, List<TrackBean> tracks) {
    	if (owner.pendingTracks != null) {
    		owner.pendingTracks.put(position, tracks);
    	}
    	listener.AdSource(adSource);
        listener.onInterstitialLoaded(view);
    }
}
