/*
 * Events of a banner fetched from an own-API URL: the view arrives with its source label and the
 * tracks to report its impression with.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.bean.TrackBean;

import java.util.List;

public interface ApiEventBannerListener {
    void onBannerFailed(DalnenoErrorCode errorCode);

    void onBannerLoaded(View view, String source, List<TrackBean> tracks);

    void AdSource(String source);

    void onBannerClick();
}
