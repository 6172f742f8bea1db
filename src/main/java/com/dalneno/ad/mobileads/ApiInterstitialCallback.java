/*
 * Handles the response of an external-API interstitial request: a transport error or a missing or
 * empty item list becomes an UNSPECIFIED failure on the interstitial listener, otherwise the first
 * item is rendered through ApiInterstitialLoader.renderAd.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;

/** 外链API请求广告回调 */
class ApiInterstitialCallback implements ICallBackListeners {

	final ApiInterstitialLoader loader;
	private final ApiEventInterstitialListener interstitialListener;
	private final Context context;

	ApiInterstitialCallback(ApiInterstitialLoader loader, ApiEventInterstitialListener apiEventInterstitialListener,
			Context context) {
		this.loader = loader;
		this.interstitialListener = apiEventInterstitialListener;
		this.context = context;
	}

	@Override
	public void callback(int requstCode, Object response) {
		onApiResponse(requstCode, (AdOwnApiResponseBean) response);
	}

	@Override
	public void error(String message) {
		if (interstitialListener != null) {
			interstitialListener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
		}
	}

	public void onApiResponse(int requestCode, AdOwnApiResponseBean response) {
		if (null == response || null == response.getItems() || response.getItems().isEmpty()) {
			if (interstitialListener != null) {
				interstitialListener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
			}
			return;
		}

		// . 设置轮播时间
		if (response.getCt() > 0) {
			// ct is converted from seconds to ms on the loader before renderAd runs, e.g. ct 3
			// gives 3000; non-positive values leave the loader's value unchanged.
			loader.countdownMs = response.getCt() * 1000;
		}

		// . 渲染广告
		AdResponseNativeBean ads = (AdResponseNativeBean) response.getItems().get(0);
		// The cast throws ClassCastException if the first item is not an AdResponseNativeBean;
		// later items are ignored.
		loader.renderAd(context, ads, interstitialListener);
	}
};
