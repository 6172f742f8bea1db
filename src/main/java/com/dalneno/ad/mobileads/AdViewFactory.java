/*
 * Builds a ready-to-show ad View from one ad bean by pairing a view class with a click handler
 * that wraps the caller's listener. Each method constructs the view, attaches the handler, then
 * returns buildView(), so the handler is in place before the view is built. The three image-based
 * methods use ImageAdView or ImageBannerView, while the three web-based ones use WebBannerAdView
 * or BannerAdView with the V2 handlers. Banner variants also take the params map; interstitial
 * variants take none.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;

import com.dalneno.ad.bean.AdResponseBaseBean;

import java.util.Map;

/**
 * 广告展示类工厂
 */
public class AdViewFactory {
	
	/** Json方式渲染原生广告 （插屏广告） */
	public static View renderInterstitial(Context context, AdResponseBaseBean adResponseBaseBean, int countdownMS, CustomEventInterstitialListener interstitialListener) {
		ImageAdView adView = new ImageAdView(context, adResponseBaseBean, countdownMS);
		adView.setClickHandler(new InterstitialClickHandler(interstitialListener));
		return adView.buildView();
	}
	
	/** Json方式渲染原生广告 （API形式的Banner广告） */
	public static View renderApiBanner(Context context, AdResponseBaseBean adResponseBaseBean, Map<String, Object> params, int countdownMS, ApiEventBannerListener bannerListener) {
		// renderApiBanner and renderBanner build the same ImageBannerView; only the click handler
		// and the listener type it wraps differ.
		ImageBannerView adView = new ImageBannerView(context, adResponseBaseBean, params, countdownMS);
		adView.setClickHandler(new ApiBannerClickHandler(bannerListener));
		return adView.buildView();
	}
	
	/** Json方式渲染原生广告 （Banner广告） */
	public static View renderBanner(Context context, AdResponseBaseBean adResponseBaseBean, Map<String, Object> params, int countdownMS, CustomEventBannerListener bannerListener) {
		ImageBannerView adView = new ImageBannerView(context, adResponseBaseBean, params, countdownMS);
		adView.setClickHandler(new BannerClickHandler(bannerListener));
		return adView.buildView();
	}

	/** Web渲染原生广告 （插屏广告） */
	public static View renderWebInterstitial(Context context, AdResponseBaseBean adResponseBaseBean, int countdownMS, CustomEventInterstitialListener interstitialListener) {
		// The web interstitial uses the banner-style WebBannerAdView class rather than
		// ImageAdView.
		WebBannerAdView adView = new WebBannerAdView(context, adResponseBaseBean, countdownMS);
		adView.setClickHandler(new InterstitialClickHandlerV2(interstitialListener));
		return adView.buildView();
	}
	
	/** Web渲染原生广告 （API形式的Banner广告） */
	public static View renderWebApiBanner(Context context, AdResponseBaseBean adResponseBaseBean, Map<String, Object> params, int countdownMS, ApiEventBannerListener bannerListener) {
		BannerAdView adView = new BannerAdView(context, adResponseBaseBean, params, countdownMS);
		adView.setClickHandler(new ApiBannerClickHandlerV2(bannerListener));
		return adView.buildView();
	}
	
	/** Web渲染原生广告 （Banner广告） */
	public static View renderWebBanner(Context context, AdResponseBaseBean adResponseBaseBean, Map<String, Object> params, int countdownMS, CustomEventBannerListener bannerListener) {
		BannerAdView adView = new BannerAdView(context, adResponseBaseBean, params, countdownMS);
		adView.setClickHandler(new BannerClickHandlerV2(bannerListener));
		return adView.buildView();
	}
}
