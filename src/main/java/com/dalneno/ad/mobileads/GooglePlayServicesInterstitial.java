/*
 * An AdMob interstitial as a CustomEventInterstitial: it loads the unit given as
 * "com_dalneno_ad_unit_id" and reports through GooglePlayInterstitialAdListener.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

class GooglePlayServicesInterstitial extends CustomEventInterstitial {

	CustomEventInterstitialListener mInterstitialListener;
	private InterstitialAd interstitialAd;

	@Override
	public void loadInterstitial(Context context, CustomEventInterstitialListener listener,
								 Map<String, Object> localExtras, Map<String, String> serverExtras) {
		mInterstitialListener = listener;
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(serverExtras.get("com_dalneno_ad_unit_id"));
		interstitialAd.setAdListener(new GooglePlayInterstitialAdListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
