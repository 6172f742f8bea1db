/*
 * Adapts one slot's API banner result to a CustomEventBannerListener. On load it records the
 * slot's tracking list in the loader's pendingTracks under its position, then reports the ad
 * source before the loaded view. Failures and clicks are forwarded unchanged.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.bean.TrackBean;

import java.util.List;

/**
 * @category
 * 横幅广告事件监听转发器
 */
class BannerApiListener implements ApiEventBannerListener {
    final MobileBannerLoader owner;

    private final int position;
    
    private final CustomEventBannerListener listener;

    BannerApiListener(MobileBannerLoader out, int itemNo, CustomEventBannerListener customEventBannerListener) {
    	owner    = out;
        position = itemNo;
        listener = customEventBannerListener;
    }

    public final void onBannerFailed(DalnenoErrorCode code) {
        listener.onBannerFailed(code);
    }

    public final void onBannerLoaded(View view, String adSource, List<TrackBean> tracks) {
    	if (owner.pendingTracks != null) {
    		owner.pendingTracks.put(position, tracks);
    	}
    	listener.AdSource(adSource);
        listener.onBannerLoaded(view);
    }

    /**
     * Ignored here, because the source already arrives as an argument of onBannerLoaded.
     */
    public final void AdSource(String adSource) {
    }

    public final void onBannerClick() {
    	listener.onBannerClicked();
    }
}
