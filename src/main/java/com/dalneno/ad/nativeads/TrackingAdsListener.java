/*
 * Wraps a load listener for one SDK response entry. It attaches that entry's tracks to every
 * loaded ad and reports the outcome through TrackReporter. Each report carries the requested ad
 * count and the number received; on failure it carries 0 and the SDK error message.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.utils.TrackReporter;

import java.util.List;

class TrackingAdsListener implements CustomEventNativeAdsListener {
    private final CustomEventNativeAdsListener listener;
    private final AdResponseSdkBean sdkBean;
    final NativeAdsListLoader loader;

    TrackingAdsListener(NativeAdsListLoader loader,CustomEventNativeAdsListener listener, AdResponseSdkBean bean) {
        this.loader = loader;
        this.listener = listener;
        this.sdkBean = bean;
    }

    @Override
    public void onNativeAdFailed(NativeErrorCode errorCode) {
        // On failure the wrapped listener is told first; the report that follows uses an empty
        // message when errorCode is null.
        if (listener != null) {
            listener.onNativeAdFailed(errorCode);
        }
        if (sdkBean != null && sdkBean.getTracks() != null) {
            TrackReporter.reportTracksWithExtras(sdkBean.getTracks(),String.valueOf(loader.adCount), "0", errorCode == null ?"":errorCode.getSdkMessage());
        }
    }

    @Override
    public void onNativeAdsLoaded(List<NativeAd> list) {
        List<TrackBean> tracks = sdkBean.getTracks();
        if(tracks != null && tracks.size() > 0) {
            // Null entries in the list are skipped, so they neither get tracks nor break the loop.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    NativeAd nativeAd = list.get(i);
                    if (nativeAd!=null){
                        nativeAd.setTracks(tracks);
                    }
                }
            }
        }
        // A null list reports "0"; a list of 4 ads reports "4" against loader.adCount.
        String adCount = list == null ? "0" : String.valueOf(list.size());
        if (sdkBean != null && sdkBean.getTracks() != null) {
            TrackReporter.reportTracksWithExtras(sdkBean.getTracks(),String.valueOf(loader.adCount), adCount, "");
        }
        // The listener is called last, so downstream code receives ads that already hold the
        // tracks and after the load has been reported.
        if (listener != null) {
            listener.onNativeAdsLoaded(list);
        }
    }


}
