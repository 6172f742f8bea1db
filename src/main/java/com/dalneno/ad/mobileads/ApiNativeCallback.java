/*
 * Turns an external-API response into a single native ad by trying each AdResponseNativeBean in
 * order through ApiNativeLoader.createNativeAd and delivering the first non-null result. A
 * transport error, a missing or empty item list, or a list where no bean yields an ad is reported
 * as NativeErrorCode.UNSPECIFIED.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.nativeads.CustomEventNativeListener;
import com.dalneno.ad.nativeads.NativeAd;
import com.dalneno.ad.nativeads.NativeErrorCode;

/**
 * API广告回调接口
 */
class ApiNativeCallback implements ICallBackListeners {

	final ApiNativeLoader loader;
	private final CustomEventNativeListener listener;
	private final Context context;

	ApiNativeCallback(ApiNativeLoader outer, CustomEventNativeListener customEventNativeListener, 
			Context context) {
		this.loader = outer;
		this.listener = customEventNativeListener;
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
			// ct seconds become the loader's countdownMs before any createNativeAd call, e.g. ct 2
			// gives 2000.
			loader.countdownMs = response.getCt()*1000;
		}
		
		//. 渲染广告
		boolean isAd = false;
		// A bean that yields null does not end the search; the flag records whether any bean
		// produced an ad, so either one load or one failure is reported.
		for (Object obj : response.getItems()) {
			if (obj instanceof AdResponseNativeBean) {
				AdResponseNativeBean ads = (AdResponseNativeBean) obj;
				NativeAd ad = this.loader.createNativeAd(this.context, ads);
				if (null != ad) {
					this.listener.onNativeAdLoaded(ad);
					isAd = true;
					break;
				}
			}
		}
		
		if (!isAd) {
			this.listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
		}
	}
};
