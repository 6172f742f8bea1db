/*
 * Relays every interstitial event to the owning DalnenoInterstitial's interstitialListener,
 * reached through the parent callback, and skips the relay when that listener is null. Failures
 * are also logged, and a loaded view is first handed to DalnenoActivity.showView for display
 * before the listener is told.
 */
package com.dalneno.ad.mobileads;

import android.view.View;

import com.dalneno.ad.log.Logger;

/**
 * 将插屏广告事件转发给FelinkInterstitial的监听器.
 */
class DalnenoInterstitialListener implements CustomEventInterstitialListener {

	final DalnenoInterstitialCallback parent;

	DalnenoInterstitialListener(DalnenoInterstitialCallback callback) {
		this.parent = callback;
	}

	@Override
	public void AdSource(String $source) {
		// The listener is read from the interstitial on every event, so replacing it there affects
		// later events.
		if (this.parent.interstitial.interstitialListener != null) {
			this.parent.interstitial.interstitialListener.AdSource($source);
		}
	}

	@Override
	public void onInterstitialClicked() {
		if (this.parent.interstitial.interstitialListener != null) {
			this.parent.interstitial.interstitialListener.onInterstitialClicked();
		}
	}

	@Override
	public void onInterstitialDismissed() {
		if (this.parent.interstitial.interstitialListener != null) {
			this.parent.interstitial.interstitialListener.onInterstitialDismissed();
		}
	}

	@Override
	public void onInterstitialFailed(DalnenoErrorCode error) {
		// A null error is relayed without being logged.
		if (null != error) {
			Logger.info("DalnenoInterstitial", error.toString());
		}
		if (this.parent.interstitial.interstitialListener != null) {
			this.parent.interstitial.interstitialListener.onInterstitialFailed(error);
		}
	}

	@Override
	public void onInterstitialLoaded(View view) {
		//. 交由FelinkActivity展示
		if (null != this.parent.interstitial.mContext && null != view) {
			// The view is shown only when both the interstitial's context and the view are
			// non-null.
			DalnenoActivity.showView(this.parent.interstitial.mContext, view);
		}
		// The listener is notified even when nothing was shown, including for a null view.
		if (this.parent.interstitial.interstitialListener != null) {
			this.parent.interstitial.interstitialListener.onInterstitialLoaded(view);
		}
	}

	@Override
	public void onInterstitialShown() {
		if (this.parent.interstitial.interstitialListener != null) {
			this.parent.interstitial.interstitialListener.onInterstitialShown();
		}
	}

	@Override
	public void onLeaveApplication() {
		if (this.parent.interstitial.interstitialListener != null) {
			this.parent.interstitial.interstitialListener.onLeaveApplication();
		}
	}
};
