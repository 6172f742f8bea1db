/*
 * Turns a click callback into onBannerClicked on a CustomEventBannerListener, skipping a null
 * listener; cancel does nothing.
 */
package com.dalneno.ad.mobileads;

class BannerClickHandlerV2 implements ClickCallback {
	private final CustomEventBannerListener listener;

	BannerClickHandlerV2(CustomEventBannerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick() {
		if (listener != null) {
			listener.onBannerClicked();
		}
	}

	@Override
	public void onCancel() {

	}
}
