/*
 * A deferred task that starts the loader's next load attempt with the stored context, params,
 * response and listener. It does so only while the loader is neither finished nor marked
 * loadFailed; otherwise it does nothing.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;

import java.util.Map;

class LoadAdRunnable2 implements Runnable {
    private final CustomEventNativeAdsListener listener;
    private final Context context;
    private final AdResponseBean responseBean;
    private final Map params;

    final NativeAdsListLoader loader;

    LoadAdRunnable2(NativeAdsListLoader loader, Context context, Map params, AdResponseBean bean,
                    CustomEventNativeAdsListener listener) {
        this.loader = loader;
        this.context = context;
        this.params = params;
        this.responseBean = bean;
        this.listener = listener;

    }

    @Override
    public void run() {
        // AdLoadListener sets loadFailed after any success, so a run queued before a success is
        // skipped.
        if (!loader.finished && !loader.loadFailed) {
            loader.loadNext(context, params, responseBean, listener);
        }
    }
}
