/*
 * Receives the ad configuration for a DalnenoInterstitial and, unless the request code is 1,
 * starts a new InterstitialRequest whose events come back through a DalnenoInterstitialListener.
 * Transport errors are passed on to the interstitial's mlisteners.
 */
package com.dalneno.ad.mobileads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.log.Logger;

import java.util.Map;

/**
 * DalnenoInterstitial请求广告数据的回调.
 */
class DalnenoInterstitialCallback implements ICallBackListeners {
	
	final DalnenoInterstitial interstitial;
	private final Map extras;

	DalnenoInterstitialCallback(DalnenoInterstitial interstitial, Map extras) {
		this.interstitial = interstitial;
		this.extras = extras;
	}

	@Override
	public void callback(int requestCode, Object response) {
		onResponse(requestCode, (AdResponseBean)response);
	}
	
	@Override
	public void error(String message) {
		if(this.interstitial.mlisteners != null) {
			this.interstitial.mlisteners.error(message);
		}
	}
	
	public void onResponse(int requestCode, AdResponseBean response) {
		// Request code 1 is only logged; no listener is told.
		if(1 == requestCode) {
			Logger.info("DalnenoInterstitial", DalnenoErrorCode.INTERNAL_ERROR.toString());
			
		} else {
			// Each response replaces the interstitial's previous InterstitialRequest.
			this.interstitial.mInterstitialRequest = new InterstitialRequest();
			this.interstitial.mInterstitialRequest.getInterstitialData(this.interstitial.mContext, extras, response, new DalnenoInterstitialListener(this)); 
		}
	}
};
