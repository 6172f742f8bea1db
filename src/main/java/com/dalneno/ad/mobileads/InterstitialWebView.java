/*
 * Interstitial web view that consumes long presses. loadWithListener initializes the base view,
 * wraps the listener in an InterstitialListenerAdapter for AdUrlOverrideClient, and swaps in a
 * second long-press consumer.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.os.Handler;

public class InterstitialWebView extends TouchTracker {
	/**
	 * Bound to the looper of the thread that constructs the view, so tasks given to postTask run on
	 * that thread.
	 */
	private Handler handler = new Handler();

    public InterstitialWebView(Context context) {
        super(context);
        setOnLongClickListener(new InterstitialLongClickConsumer(this));
    }

    private void postTask(Runnable task) {
    	handler.post(task);
    }
    
    public void loadWithListener(CustomEventInterstitialListener listener, boolean showZooomControlls) {
    	
        super.initialize(showZooomControlls);
        InterstitialListenerAdapter l = new InterstitialListenerAdapter(listener);
        AdUrlOverrideClient c = new AdUrlOverrideClient(l, this);
       
        setWebViewClient(c);
        setOnLongClickListener(new InterstitialLayoutLongClickConsumer(this));
    }
}
