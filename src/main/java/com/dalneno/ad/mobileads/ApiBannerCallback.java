/*
 * Receives the result of an external-API banner request and hands the first returned item to the
 * ApiBannerLoader for rendering, or reports an UNSPECIFIED failure to the banner listener.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.listeners.ICallBackListeners;

import java.util.Map;

/**
 * 外链API请求广告Listener
 */
class ApiBannerCallback implements ICallBackListeners {

	final ApiBannerLoader loader;
	private final ApiEventBannerListener bannerListener;
	private final Context context;
	private final Map params;

	
	ApiBannerCallback(ApiBannerLoader outer, ApiEventBannerListener apiEventBannerListener, Context context,
			Map params) {
		this.loader = outer;
		this.bannerListener = apiEventBannerListener;
		this.context = context;
		this.params = params;
	}

	@Override
	public void callback(int requstCode, Object response) {
		// The response must be an AdOwnApiResponseBean; any other type throws ClassCastException
		// here.
		onApiResponse(requstCode, (AdOwnApiResponseBean)response);
	}

	@Override
	public void error(String message) {
		if (bannerListener != null) {
			bannerListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
		}
	}

	public void onApiResponse(int requestCode, AdOwnApiResponseBean response) {
		if (null == response || null == response.getItems() || response.getItems().isEmpty()) {
			if (bannerListener != null) {
				bannerListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
			}
			return;
		} 
		
		//. 设置倒计时器
		if (response.getCt() > 0) {
			// ct is in seconds and is stored on the loader in ms before rendering, e.g. ct 5 gives
			// 5000; zero or negative keeps the loader's current value.
			loader.countdownMs = response.getCt()*1000;
		}
		
		//. 渲染广告
		AdResponseNativeBean ads = (AdResponseNativeBean) response.getItems().get(0);
		// Only the first item is used, and the cast throws if it is not an AdResponseNativeBean.
		loader.renderNativeAd(context, params, ads, bannerListener);
	}
};
