/*
 * Runnable that holds the load arguments. When run, it passes them to the owning
 * InterstitialAdLoader's loadNextItem unless an ad has already arrived or been shown. The log line
 * records the arrived flag at run time, whichever branch follows.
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
        Logger.debug("AdInterstitialFactory", "timeout:" + owner.cancelled);
        if (!owner.cancelled && !owner.finished) {
            owner.loadNextItem(this.context, this.params, this.bean, this.listener);
        }
    }
}
