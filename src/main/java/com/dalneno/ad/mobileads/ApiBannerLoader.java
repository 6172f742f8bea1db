/*
 * Loads a banner from an own-API URL: `load` fetches params["AD_OWN_API_URL"], and
 * ApiBannerCallback has `renderNativeAd` show the first banner ad (creative type 1) of its first
 * item, drawn from its image (drawType 1) or its HTML (drawType 2).
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.tracking.AdRequestTask;
import com.dalneno.ad.utils.PackageUtils;

import java.util.Map;

class ApiBannerLoader {

	int countdownMs = 20000;

	void load(Context context, ApiEventBannerListener listener, Map<String, Object> params, Map<String, String> serverExtras) {
		AdRequestTask.fetchOwnApi((String) params.get("AD_OWN_API_URL"), new ApiBannerCallback(this, listener, context, params));
	}

	void renderNativeAd(Context context, Map<String, Object> params, AdResponseNativeBean bean, ApiEventBannerListener listener) {
		for (AdResponseBaseBean ad : bean.getAds()) {
			if (ad == null || ad.getCreativeType() != 1 || PackageUtils.isPackageInstalled(AdSystemValue.mContext, ad.getPackageName())) {
				continue;
			}
			View view = null;
			if (ad.getDrawType() == 1) {
				view = AdViewFactory.renderApiBanner(context, ad, params, countdownMs, listener);
			} else if (ad.getDrawType() == 2) {
				view = AdViewFactory.renderWebApiBanner(context, ad, params, countdownMs, listener);
			}
			if (view != null) {
				listener.onBannerLoaded(view, "API", ad.getTracks());
				return;
			}
		}
		listener.onBannerFailed(DalnenoErrorCode.NO_FILL);
	}
}
