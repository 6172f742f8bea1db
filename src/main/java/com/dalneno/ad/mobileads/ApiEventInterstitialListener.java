/*
 * Events of an interstitial fetched from an own-API URL.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.bean.TrackBean;

import java.util.List;

public interface ApiEventInterstitialListener {
    void onInterstitialFailed(DalnenoErrorCode errorCode);

    void onInterstitialLoaded(View view, String source, List<TrackBean> tracks);
}
