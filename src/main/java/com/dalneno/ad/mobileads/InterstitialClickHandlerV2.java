/*
 * Turns a click callback into onInterstitialClicked on a CustomEventInterstitialListener, skipping
 * a null listener; cancel does nothing.
 */
package com.dalneno.ad.mobileads;

class InterstitialClickHandlerV2 implements ClickCallback {
	private final CustomEventInterstitialListener listener;

	InterstitialClickHandlerV2(CustomEventInterstitialListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick() {
		if (listener != null) {
			listener.onInterstitialClicked();
		}
	}

	@Override
	public void onCancel() {

	}
}
