/*
 * Loads an interstitial from an own-API URL: `load` fetches params["AD_OWN_API_URL"], and
 * ApiInterstitialCallback has `renderAd` show the first interstitial ad (creative type 2) of its
 * first item, drawn from its image (drawType 1) or its HTML (drawType 2).
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.tracking.AdRequestTask;

import java.util.Map;

class ApiInterstitialLoader {

	int countdownMs = 20000;

	void load(Context context, ApiEventInterstitialListener listener, Map<String, Object> params, Map<String, String> serverExtras) {
		AdRequestTask.fetchOwnApi((String) params.get("AD_OWN_API_URL"), new ApiInterstitialCallback(this, listener, context));
	}

	void renderAd(Context context, AdResponseNativeBean bean, ApiEventInterstitialListener listener) {
		for (AdResponseBaseBean ad : bean.getAds()) {
			if (ad == null || ad.getCreativeType() != 2) {
				continue;
			}
			View view = InterstitialAdLoader.render(context, ad, countdownMs, null);
			if (view != null) {
				listener.onInterstitialLoaded(view, "API", ad.getTracks());
				return;
			}
		}
		listener.onInterstitialFailed(DalnenoErrorCode.NO_FILL);
	}
}
