/*
 * A posted task that asks NativeAdsLoader to start its next response item, using the stored
 * context, params, response and listener. It does nothing if an ad has already loaded or loading
 * was stopped by the time it runs.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;

import java.util.Map;

class LoadAdRunnable implements Runnable {
    private final AdResponseBean adResponse;
    private final Context context;
    final NativeAdsLoader owner;
    private final Map params;
    private final CustomEventNativeListener listener;

    LoadAdRunnable(NativeAdsLoader owner, Context context, Map params, AdResponseBean adResponse, CustomEventNativeListener listener) {
        this.owner = owner;
        this.context = context;
        this.params = params;
        this.adResponse = adResponse;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The flags are checked when the task runs, not when it is posted, because either flag can
        // change in between.
        if (!this.owner.loaded && !this.owner.stopped) {
            this.owner.loadNextItem(this.context, this.params, this.adResponse, this.listener);
        }
    }
}
