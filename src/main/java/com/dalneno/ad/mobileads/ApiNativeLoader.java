/*
 * Loads one native ad from an own-API URL: the first of the ads ApiNativeAdsLoader would make.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.nativeads.CustomEventNativeListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.tracking.AdRequestTask;

import java.util.List;
import java.util.Map;

public class ApiNativeLoader extends ApiNativeAdsLoader {

	public void load(Context context, CustomEventNativeListener listener, Map<String, Object> params, Map<String, String> serverExtras) {
		AdRequestTask.fetchOwnApi((String) params.get("AD_OWN_API_URL"), new ApiNativeCallback(this, listener, context));
	}

	public NativeAd createNativeAd(Context context, AdResponseNativeBean bean) {
		List<NativeAd> ads = createNativeAds(context, bean);
		return ads.isEmpty() ? null : ads.get(0);
	}
}
