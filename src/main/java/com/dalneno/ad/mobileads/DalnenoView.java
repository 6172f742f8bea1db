/*
 * A banner placement as a view. Once laid out it records its size and asks the ad server for the
 * placement (DalnenoViewLayoutRunnable); the answer goes through DalnenoViewResponseCallback to a
 * MobileBannerLoader, whose banner view replaces the shown one. When the answer has a refresh
 * time ("rt"), DalnenoViewHandler asks again after it for as long as `autoRefresh` is on.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.tracking.AdRequestTask;

import java.util.HashMap;
import java.util.Map;

public class DalnenoView extends FrameLayout {

	int width;
	int height;
	int refreshIntervalMs;
	boolean autoRefresh = true;
	CustomEventBannerListener bannerListener;
	ICallBackListeners callbackListeners;
	ViewGroup container;
	private final String adPid;
	private final DalnenoViewHandler handler = new DalnenoViewHandler(this);
	private MobileBannerLoader loader;

	public DalnenoView(Context context, String adPid) {
		super(context);
		this.adPid = adPid;
		this.container = this;
		post(new DalnenoViewLayoutRunnable(this));
	}

	public void setBannerListener(CustomEventBannerListener listener) {
		this.bannerListener = listener;
	}

	void requestAd(String refreshFlag) {
		AdRequestTask.requestAds(adPid, 1, refreshFlag, width, height,
				new DalnenoViewResponseCallback(this, new HashMap<String, Object>()));
	}

	void startRefresh() {
		handler.removeMessages(1);
		if (autoRefresh && refreshIntervalMs > 0) {
			handler.sendEmptyMessageDelayed(1, refreshIntervalMs);
		}
	}

	void stopRefresh() {
		handler.removeMessages(1);
	}

	void onAdResponse(Map<String, Object> params, AdResponseBean response) {
		if (loader != null) {
			loader.destroy();
		}
		loader = new MobileBannerLoader();
		loader.loadBanner(getContext(), params, response, new DalnenoViewBannerListener(this));
	}

	void addBannerView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.removeAllViews();
		container.addView(view);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopRefresh();
		super.onDetachedFromWindow();
	}
}
