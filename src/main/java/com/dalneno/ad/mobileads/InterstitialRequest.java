/*
 * Starts one interstitial load by creating a new InterstitialAdLoader and forwarding the inputs.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;

import java.util.Map;

class InterstitialRequest {

	void getInterstitialData(Context context, Map<String, Object> params, AdResponseBean response, CustomEventInterstitialListener listener) {
		new InterstitialAdLoader().load(context, params, response, listener);
	}
}
