/*
 * An interstitial placement: `loadAd` asks the ad server for the placement, the answer goes
 * through DalnenoInterstitialCallback to an InterstitialRequest, and a loaded ad view is shown in
 * DalnenoActivity. `interstitialListener` hears the ad's events.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.tracking.AdRequestTask;

import java.util.HashMap;

public class DalnenoInterstitial {

	Context mContext;
	ICallBackListeners mlisteners;
	InterstitialRequest mInterstitialRequest;
	CustomEventInterstitialListener interstitialListener;
	private final String adPid;

	public DalnenoInterstitial(Context context, String adPid) {
		this.mContext = context.getApplicationContext();
		this.adPid = adPid;
	}

	public void setInterstitialListener(CustomEventInterstitialListener listener) {
		this.interstitialListener = listener;
	}

	public void loadAd() {
		AdRequestTask.requestAds(adPid, 1, "0", 0, 0, new DalnenoInterstitialCallback(this, new HashMap<String, Object>()));
	}
}
