/*
 * Creates interstitial web views already wired to a listener, through one static factory instance
 * that setFactory can replace. A subclass that overrides createView changes what every later
 * createWebView call returns.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

public class InterstitialWebViewFactory {
	protected static InterstitialWebViewFactory factory = new InterstitialWebViewFactory();

	public static InterstitialWebView createWebView(Context context, CustomEventInterstitialListener listener, boolean showCrosshair) {
		return factory.createView(context, listener, showCrosshair);
	}

	@Deprecated
	public static void setFactory(InterstitialWebViewFactory customEventInterstitialFactory) {
		factory = customEventInterstitialFactory;
	}

	public InterstitialWebView createView(Context context, CustomEventInterstitialListener listener, boolean showCrosshair) {
		InterstitialWebView webView = new InterstitialWebView(context);
		webView.loadWithListener(listener, showCrosshair);
		return webView;
	}
	
}
