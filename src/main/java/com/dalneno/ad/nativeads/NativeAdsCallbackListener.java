/*
 * Receives the ad server response for DalnenoNativeAds and starts a new NativeAdsReqest for the
 * returned AdResponseBean. The results are routed through NativeAdsLoadListener to the caller's
 * listener. A server error is reported to the caller as NO_FILL.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.log.Logger;

import java.util.Map;

class NativeAdsCallbackListener implements ICallBackListeners {
    final DalnenoNativeAds owner;
    private final CustomEventNativeAdsListener listener;
    private final Map params;

    NativeAdsCallbackListener(DalnenoNativeAds owner, Map params, CustomEventNativeAdsListener listener) {
        this.owner = owner;
        this.params = params;
        this.listener = listener;
    }

    public void handleResponse(int status, AdResponseBean bean) {
        Logger.log("DalnenoNativeAds", "ad call back");
        // Every response creates a fresh request object, which replaces any earlier one stored on
        // the owner.
        this.owner.mNativeAdsReqest = new NativeAdsReqest();
        this.owner.mNativeAdsReqest.getNativeAdsData(this.owner.mContext, this.params, bean, new NativeAdsLoadListener(this, this.listener));
    }

    @Override
    public void error(String msg) {
        if (this.listener != null) {
            this.listener.onNativeAdFailed(NativeErrorCode.NO_FILL);
        }
    }

    @Override
    public void callback(int status, Object list) {
        // The payload is cast to AdResponseBean; a payload of any other type throws
        // ClassCastException.
        handleResponse(status, (AdResponseBean) list);
    }
}
