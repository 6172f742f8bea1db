/*
 * Callback given to an ad view; the ad views call onClick after they send click tracking.
 */
package com.dalneno.ad.mobileads;

public interface ClickCallback {

	void onClick();
	
	void onCancel();
	
}
