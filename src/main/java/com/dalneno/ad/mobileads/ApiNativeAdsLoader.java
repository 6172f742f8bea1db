/*
 * Loads native ads from an own-API URL (an item of adNetType 5): `load` fetches
 * params["AD_OWN_API_URL"], and ApiNativeAdsCallback turns its first native item into NativeAds.
 * `countdownMs` is the answer's click time limit ("ct").
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.nativeads.CustomEventNativeAdsListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.tracking.AdRequestTask;
import com.dalneno.ad.utils.NativeAdBuilder;
import com.dalneno.ad.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApiNativeAdsLoader {

	int countdownMs = 20000;

	public void load(Context context, CustomEventNativeAdsListener listener, Map<String, Object> params, Map<String, String> serverExtras) {
		AdRequestTask.fetchOwnApi((String) params.get("AD_OWN_API_URL"), new ApiNativeAdsCallback(this, listener, context));
	}

	/** The native ads (creative type 3) of the item whose app is not installed yet. */
	public List<NativeAd> createNativeAds(Context context, AdResponseNativeBean bean) {
		List<NativeAd> ads = new ArrayList<NativeAd>();
		for (AdResponseBaseBean ad : bean.getAds()) {
			if (ad != null && ad.getCreativeType() == 3 && !PackageUtils.isPackageInstalled(AdSystemValue.mContext, ad.getPackageName())) {
				ads.add(NativeAdBuilder.createNativeAd(ad, countdownMs));
			}
		}
		return ads;
	}
}
