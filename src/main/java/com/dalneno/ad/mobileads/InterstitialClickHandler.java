/*
 * Turns a click callback into onInterstitialClicked on a CustomEventInterstitialListener, skipping
 * a null listener; cancel does nothing.
 */
package com.dalneno.ad.mobileads;

class InterstitialClickHandler implements ClickCallback {
	private final CustomEventInterstitialListener listener;

	InterstitialClickHandler(CustomEventInterstitialListener listener) {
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
