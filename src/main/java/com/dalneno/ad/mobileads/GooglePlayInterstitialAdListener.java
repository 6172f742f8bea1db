/*
 * Adapts the Google Mobile Ads AdListener callbacks of a GooglePlayServicesInterstitial to the
 * SDK's interstitial listener, logging each event and skipping the relay when
 * mInterstitialListener is null. Closing maps to dismissed, opening to shown, and leaving the
 * application to clicked.
 */
package com.dalneno.ad.mobileads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Google 插屏广告监听器
 */
class GooglePlayInterstitialAdListener extends AdListener {
	
	final GooglePlayServicesInterstitial interstitial;

	GooglePlayInterstitialAdListener(GooglePlayServicesInterstitial interstitial) {
		super();
		this.interstitial = interstitial;
	}
	
	@Override
	public void onAdClosed() {
		Log.d("Dalneno", "Google Play Services interstitial ad dismissed.");
		if (this.interstitial.mInterstitialListener != null) {
			this.interstitial.mInterstitialListener.onInterstitialDismissed();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d("Dalneno", "Google Play Services interstitial ad failed to load.");
		
		DalnenoErrorCode dalnenoErrorCode;
		// Error codes map as 3 to NO_FILL, 2 to INTERNAL_ERROR, 1 to NETWORK_INVALID_STATE, and
		// any other value to UNSPECIFIED.
		if (errorCode == 3) {
			dalnenoErrorCode = DalnenoErrorCode.NO_FILL;
		} else if (errorCode == 2) {
			dalnenoErrorCode = DalnenoErrorCode.INTERNAL_ERROR;
		} else if (errorCode == 1) {
			dalnenoErrorCode = DalnenoErrorCode.NETWORK_INVALID_STATE;
		} else {
			dalnenoErrorCode = DalnenoErrorCode.UNSPECIFIED;
		}
		
		if (this.interstitial.mInterstitialListener != null) {
			// The raw code is attached as text, e.g. 3 becomes "code:3"; this is skipped along
			// with the relay when no listener is set.
			dalnenoErrorCode.setSdkMessage("code:"+errorCode);
			this.interstitial.mInterstitialListener.onInterstitialFailed(dalnenoErrorCode);
		}
	}

	@Override
	public void onAdLeftApplication() {
		Log.d("Dalneno", "Google Play Services interstitial ad clicked.");
		if (this.interstitial.mInterstitialListener != null) {
			this.interstitial.mInterstitialListener.onInterstitialClicked();
		}
	}

	@Override
	public void onAdLoaded() {
		Log.d("Dalneno", "Google Play Services interstitial ad loaded successfully.");
		if (this.interstitial.mInterstitialListener != null) {
			// The Google interstitial supplies no view here, so null is passed.
			this.interstitial.mInterstitialListener.onInterstitialLoaded(null);
		}
	}

	@Override
	public void onAdOpened() {
		Log.d("Dalneno", "Showing Google Play Services interstitial ad.");
		if (this.interstitial.mInterstitialListener != null) {
			this.interstitial.mInterstitialListener.onInterstitialShown();
		}
	}

}
