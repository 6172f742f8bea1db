package com.dalneno.ad.mobileads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.dalneno.ad.bean.AdCacheEntry;
import com.dalneno.ad.bean.AdOwnApiBean;
import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.utils.PackageUtils;
import com.dalneno.ad.utils.TrackReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads an interstitial from the items of an AdResponseBean the way MobileBannerLoader loads a
 * banner: one item after the other, `pollIntervalMs` ("pt") apart, each with a time limit
 * `loadTimeoutMs` ("lt"), an ad that loads ahead of its turn kept in `pendingAds`. Own ads of
 * creative type 2 are drawn from their image (drawType 1) or HTML (drawType 2); an SDK item
 * loads a CustomEventInterstitial, which shows itself; an own-API item goes through
 * ApiInterstitialLoader.
 */
class InterstitialAdLoader {
	private static final int MS_PER_SECOND = 1000;

	private static int pollIntervalMs = 3000;

	static int loadTimeoutMs = 6000;

	CustomEventInterstitialListener interstitialListener;

	Map<Integer, Handler> timeoutHandlers = new HashMap<Integer, Handler>();

	int itemCount = 0;

	private int itemIndex = 0;

	boolean finished = false;
	/** set once any item has loaded: no further item is started */
	boolean cancelled = false;
	boolean destroyed = false;

	Map<Integer, AdCacheEntry> pendingAds = new HashMap<Integer, AdCacheEntry>();

	Map<Integer, List<TrackBean>> pendingTracks = new HashMap<Integer, List<TrackBean>>();

	Map<Integer, CustomEventInterstitial> interstitials = new HashMap<Integer, CustomEventInterstitial>();

	Handler pollHandler = new Handler();

	int pendingCount = 0;

	private int countdownMs = 20000;

	static View render(Context context, AdResponseBaseBean ad, int countdownMs, CustomEventInterstitialListener listener) {
		switch (ad.getDrawType()) {
			case 1:
				return AdViewFactory.renderInterstitial(context, ad, countdownMs, listener);
			case 2:
				return AdViewFactory.renderWebInterstitial(context, ad, countdownMs, listener);
			default:
				return null;
		}
	}

	private Handler createTimeoutHandler(int position, int delay) {
		Handler handler = null;
		if (delay > 0) {
			handler = new Handler();
			handler.postDelayed(new InterstitialPreloadTask(this, position), delay);
		}
		return handler;
	}

	final void cancelTimeout(int position) {
		if (timeoutHandlers == null || !timeoutHandlers.containsKey(position)) {
			return;
		}
		Handler handler = timeoutHandlers.get(position);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		timeoutHandlers.remove(position);
	}

	private void renderNativeAds(Context context, AdResponseNativeBean bean, CustomEventInterstitialListener listener, int position) {
		for (AdResponseBaseBean ad : bean.getAds()) {
			if (ad == null || ad.getCreativeType() != 2 || PackageUtils.isPackageInstalled(AdSystemValue.mContext, ad.getPackageName())) {
				continue;
			}
			View view = render(context, ad, countdownMs, listener);
			if (view != null) {
				pendingTracks.put(position, ad.getTracks());
				listener.AdSource("Json");
				listener.onInterstitialLoaded(view);
				return;
			}
		}
		listener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
	}

	private void loadSdkInterstitial(Context context, Map<String, Object> params, AdResponseSdkBean bean, CustomEventInterstitialListener listener, int position) {
		try {
			Map<String, String> serverExtras = new HashMap<String, String>();
			serverExtras.put("com_dalneno_ad_unit_id", bean.getAdPid());
			CustomEventInterstitial interstitial = CustomEventInterstitialFactory.createInterstitial(bean.getClassName());
			interstitials.put(position, interstitial);
			interstitial.loadInterstitial(context, listener, params, serverExtras);
			TrackReporter.reportTracks(bean.getTracks(), "1");
		} catch (Exception e) {
			e.printStackTrace();
			listener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
		}
	}

	final void showLoadedAd(int position) {
		AdCacheEntry entry = pendingAds.get(position);
		if (entry != null) {
			pendingTracks.remove(position);
			entry.release();
			interstitialListener.onInterstitialLoaded(entry.getView());
			if (interstitials.get(position) != null) {
				interstitials.get(position).showInterstitial();
			}
			pendingAds.remove(position);
			finished = true;
		}
	}

	final void loadNextItem(Context context, Map<String, Object> params, AdResponseBean response, CustomEventInterstitialListener listener) {
		if (cancelled) {
			return;
		}
		if (itemIndex < itemCount) {
			if (pollIntervalMs > 0) {
				if (pollHandler != null) {
					pollHandler.removeCallbacksAndMessages(null);
				}
				pollHandler = new Handler();
				pollHandler.postDelayed(new InterstitialTimeoutTask(this, context, params, response, listener), pollIntervalMs);
			}
			if (timeoutHandlers == null) {
				timeoutHandlers = new HashMap<Integer, Handler>();
			}
			Object item = response.getItems().get(itemIndex);
			int position = itemIndex++;
			timeoutHandlers.put(position, createTimeoutHandler(position, loadTimeoutMs));
			if (item instanceof AdResponseSdkBean) {
				AdResponseSdkBean sdkBean = (AdResponseSdkBean) item;
				loadSdkInterstitial(context, params, sdkBean,
						new InterstitialEventForwarder(this, context, params, sdkBean.getTracks(), response, listener, position), position);
			} else if (item instanceof AdResponseNativeBean) {
				renderNativeAds(context, (AdResponseNativeBean) item,
						new InterstitialEventForwarder(this, context, params, null, response, listener, position), position);
			} else if (item instanceof AdOwnApiBean) {
				params.put("AD_OWN_API_URL", ((AdOwnApiBean) item).getAdApiUrl());
				new ApiInterstitialLoader().load(context, new InterstitialLoadListener(this, position,
						new InterstitialEventForwarder(this, context, params, null, response, listener, position)), params, null);
			} else {
				timeoutHandlers.remove(position);
				loadNextItem(context, params, response, listener);
			}
			if (pollIntervalMs <= 0) {
				loadNextItem(context, params, response, listener);
			}
		} else if (listener != null && itemCount <= 0) {
			listener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
		}
	}

	final void clearTimeouts() {
		if (timeoutHandlers == null || timeoutHandlers.isEmpty()) {
			return;
		}
		for (Integer k : timeoutHandlers.keySet()) {
			Handler v = timeoutHandlers.get(k);
			if (v != null) {
				v.removeCallbacksAndMessages(null);
			}
		}
		timeoutHandlers.clear();
		timeoutHandlers = null;
	}

	/** With at most one time limit left, shows one ad that loaded ahead of its turn. */
	final void flushPendingAds() {
		if (timeoutHandlers == null || timeoutHandlers.size() > 1) {
			return;
		}
		for (Integer k : pendingAds.keySet()) {
			Handler v = timeoutHandlers.get(k);
			if (v != null) {
				v.removeCallbacksAndMessages(null);
				showLoadedAd(k);
				break;
			}
		}
	}

	void load(Context context, Map<String, Object> params, AdResponseBean response, CustomEventInterstitialListener listener) {
		interstitialListener = listener;
		if (response != null) {
			pollIntervalMs = response.getPt() * MS_PER_SECOND;
			loadTimeoutMs = response.getLt() * MS_PER_SECOND;
		}
		if (response == null || response.getItems() == null || response.getItems().isEmpty()) {
			if (listener != null) {
				listener.onInterstitialFailed(DalnenoErrorCode.UNSPECIFIED);
			}
			return;
		}
		itemCount = response.getItems().size();
		if (response.getCt() > 0) {
			countdownMs = response.getCt() * MS_PER_SECOND;
		}
		loadNextItem(context, params, response, listener);
	}
}
