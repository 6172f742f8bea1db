/*
 * Receives the ad server response for DalnenoNative and starts a new NativeReqest for the returned
 * AdResponseBean. The result is routed through NativeLoadListener to the caller's listener. A
 * server error is reported to the caller as NO_FILL.
 */
package com.dalneno.ad.nativeads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.log.Logger;

import java.util.Map;

class NativeCallbackListener implements ICallBackListeners {
    final DalnenoNative owner;
    private final CustomEventNativeListener listener;
    private final Map params;

    NativeCallbackListener(DalnenoNative owner, Map params, CustomEventNativeListener listener) {
        this.owner = owner;
        this.params = params;
        this.listener = listener;
    }

    public void handleResponse(int status, AdResponseBean bean) {
        Logger.log("DalnenoNative", "ad call back");
        // Every response creates a fresh request object, which replaces any earlier one stored on
        // the owner.
        this.owner.mNativeReqest = new NativeReqest();
        this.owner.mNativeReqest.getNativeData(this.owner.mContext, this.params, bean, new NativeLoadListener(this, this.listener));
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
