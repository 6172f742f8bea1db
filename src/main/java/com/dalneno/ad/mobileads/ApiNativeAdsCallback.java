/*
 * Turns an external-API response into a batch of native ads: the first AdResponseNativeBean among
 * the items goes through ApiNativeAdsLoader.createNativeAds and the result is delivered with
 * onNativeAdsLoaded. A transport error, a missing or empty item list, or no native bean at all
 * ends in NativeErrorCode.UNSPECIFIED.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.nativeads.CustomEventNativeAdsListener;
import com.dalneno.ad.nativeads.NativeErrorCode;

/**
 * API广告回调接口
 */
class ApiNativeAdsCallback implements ICallBackListeners {

	final ApiNativeAdsLoader loader;
	private final CustomEventNativeAdsListener listener;
	private final Context context;

	ApiNativeAdsCallback(ApiNativeAdsLoader loader, CustomEventNativeAdsListener customEventNativeAdsListener,
			Context context) {
		this.loader = loader;
		this.listener = customEventNativeAdsListener;
		this.context = context;
	}

	@Override
	public void callback(int requstCode, Object response) {
		onApiResponse(requstCode, (AdOwnApiResponseBean) response);
	}

	@Override
	public void error(String message) {
		if (null != this.listener) {
			this.listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
		}
	}

	public void onApiResponse(int requestCode, AdOwnApiResponseBean response) {
		if (null == response || null == response.getItems() || response.getItems().isEmpty()) {
			this.listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			return;
		} 
		
		//. 设置倒计时器
		if (response.getCt() > 0) {
			// ct seconds become the loader's countdownMs before createNativeAds is called, e.g. ct
			// 10 gives 10000.
			loader.countdownMs = response.getCt()*1000;
		}
		
		//. 渲染广告
		for (Object obj : response.getItems()) {
			if (obj instanceof AdResponseNativeBean) {
				AdResponseNativeBean ads = (AdResponseNativeBean) obj;
				this.listener.onNativeAdsLoaded(this.loader.createNativeAds(this.context, ads));
				return;
			}
		}
		
		this.listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
	}
};
