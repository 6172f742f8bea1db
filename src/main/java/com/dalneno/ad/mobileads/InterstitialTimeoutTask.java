/*
 * Runnable that holds the load arguments. When run, it passes them to the owning
 * InterstitialAdLoader's handleTimeout unless the loader has already loaded or finished. The log
 * line records the loaded flag at run time, whichever branch follows.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.log.Logger;

import java.util.Map;

class InterstitialTimeoutTask implements Runnable {
    final InterstitialAdLoader owner;
    private final Context context;
    private final Map params;
    private final AdResponseBean bean;
    private final CustomEventInterstitialListener listener;

    InterstitialTimeoutTask(InterstitialAdLoader owner, Context context, Map params, AdResponseBean bean, CustomEventInterstitialListener listener) {
        this.owner = owner;
        this.context = context;
        this.params = params;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.debug("AdInterstitialFactory", "timeout:" + owner.loaded);
        if (!owner.loaded && !owner.finished) {
            owner.handleTimeout(this.context, this.params, this.bean, this.listener);
        }
    }
}
