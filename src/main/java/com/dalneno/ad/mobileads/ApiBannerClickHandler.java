/*
 * Turns a click callback into onBannerClick on an ApiEventBannerListener, skipping a null
 * listener; cancel does nothing.
 */
package com.dalneno.ad.mobileads;

class ApiBannerClickHandler implements ClickCallback {
	private final ApiEventBannerListener listener;

	ApiBannerClickHandler(ApiEventBannerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick() {
		if (listener != null) {
			listener.onBannerClick();
		}
	}

	@Override
	public void onCancel() {

	}
}
