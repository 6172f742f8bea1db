/*
 * Callback given to an ad view; the click handlers in this package call onAdReady after they send
 * click tracking.
 */
package com.dalneno.ad.mobileads;

public interface ClickCallback {

	void onAdReady();
	
	void onAdClosed();
	
}
