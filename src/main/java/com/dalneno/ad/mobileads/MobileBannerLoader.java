/*
 * Loads a banner by walking the response items in order, one attempt per item: SDK items go to a
 * CustomEventBanner created from a class name, native items are rendered locally through
 * AdViewFactory, and own-API items are fetched through ApiBannerLoader. Each attempt gets a
 * BannerEventForwarder tagged with its item index and its own timeout Handler, while a single poll
 * Handler schedules a BannerRetryTask after pollIntervalMs. Ads parked in pendingAds are shown
 * later by showLoadedAd or flushPendingAds. loadBanner must run first, as it sets the listener and
 * timings the rest reads.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileBannerLoader {
	private static final int MS_PER_SECOND = 1000;
	
	/**
	 * Static, so each loadBanner call sets it for every loader; 0 or less makes loadNextItem start
	 * the next item at once instead of posting a poll task.
	 */
	private static int pollIntervalMs = 3000;

	/**
	 * Per-item timeout in ms, also static and reset by each loadBanner; 0 or less posts no timeout
	 * task.
	 */
	static int loadTimeoutMs = 6000;

	Context context;
	
	CustomEventBannerListener bannerListener;
	
	Rect visibleRect;
	
	/**
	 * Keyed by item index; values are null when the timeout is 0 or less. cancelAllTimeouts sets
	 * the map to null and loadNextItem rebuilds it.
	 */
	Map<Integer, Handler> timeoutHandlers = new HashMap<Integer, Handler>();
	
	/** 当前响应的广告ITEM总数 */
	int itemCount = 0;
	
	/** 当前响应的广告ITEM索引 */
	int itemIndex = 0;
	
	/**
	 * cancelled makes loadNextItem start nothing; finished is set when showLoadedAd displays a
	 * parked ad.
	 */
	boolean finished = false;
	boolean cancelled = false;
	/* 是否已经销毁 */
	boolean destroyed = false;
	
	/** 原生广告（包括官方原生广告） */
	Map<Integer, AdCacheEntry> pendingAds = new HashMap<Integer, AdCacheEntry>();
	
	/** 各ITEM对应的原生广告统计信息 */
	Map<Integer, List<TrackBean>> pendingTracks = new HashMap<Integer, List<TrackBean>>();

	Handler pollHandler = new Handler();

	int pendingCount = 0;
	
	/** 广告轮播倒计时（毫秒） */
	private int countdownMs = 20000;


	public List<CustomEventBanner> getBanners() {
		return banners;
	}

	private List<CustomEventBanner> banners = new ArrayList<CustomEventBanner>();
	

	// 创建倒计时任务（原生广告、官方原生广告、API广告）
	private Handler createTimeoutHandler(int position, int delay) {
		Handler preLoadHandler = null;
		if (delay > 0) {
			preLoadHandler = new Handler();
			preLoadHandler.postDelayed(new BannerPreloadTask(this, position), delay);
		}
		return preLoadHandler;
	}

	// 取消倒计时任务
	final void cancelTimeout(int position) {
		// A missing map or index is a no-op; otherwise the item's pending tasks are dropped.
		if (timeoutHandlers == null || !timeoutHandlers.containsKey(position)) {
			return;
		}
		Handler timeoutHandler = timeoutHandlers.get(position);
		if (null != timeoutHandler) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
		timeoutHandlers.remove(position);
	}
	
	/** 下载API形式广告 */
	private void loadOwnApiAd(Context context, AdOwnApiBean $adOwnApiBean, Map<String, Object> params, CustomEventBannerListener bannerListener, int itemIndex) {
		// The URL is written into the caller's params map, so later items loaded with the same map
		// see it too.
		params.put("AD_OWN_API_URL", $adOwnApiBean.getAdApiUrl());
		ApiBannerLoader apiBannerLoader = new ApiBannerLoader();
		try {
			apiBannerLoader.load(context, new BannerApiListener(this, itemIndex, bannerListener), params, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (null != bannerListener) {
				bannerListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
			}
		}
	}
	
	/** 渲染原生广告 */
	private void renderNativeAds(Context context, Map<String, Object> params, AdResponseNativeBean adResponseNativeBean, final CustomEventBannerListener bannerListener, int itemIndex){
		if (null != adResponseNativeBean && null != adResponseNativeBean.getAds() && adResponseNativeBean.getAds().size() > 0) {
			// Null beans, creative types other than 1 and ads for which
			// PackageUtils.isPackageInstalled returns true are skipped.
			for (AdResponseBaseBean adResponseBaseBean : adResponseNativeBean.getAds()) {
				// 跳过空数据、creativeType不为1以及应用已安装的广告
				if (null == adResponseBaseBean || 1 != adResponseBaseBean.getCreativeType()
							|| PackageUtils.isPackageInstalled(AdSystemValue.mContext, adResponseBaseBean.getPackageName())) {
					continue;
				}
				// The first remaining bean with draw type 1 or 2 is rendered and ends the method;
				// any other draw type moves on to the next bean.
				switch (adResponseBaseBean.getDrawType()) {
					case 1:
						// With a null listener nothing is rendered, but the method still returns
						// without a failure.
						if (null != bannerListener) {
							View adView = AdViewFactory.renderBanner(context, adResponseBaseBean, params, countdownMs, bannerListener);
							// Tracks are stored under the item index; showLoadedAd clears them
							// when that item is shown.
							if (null != pendingTracks) {
								pendingTracks.put(itemIndex, adResponseBaseBean.getTracks());
							}
							bannerListener.AdSource("Json方式渲染广告");
							bannerListener.onBannerLoaded(adView);
						}
						return;
					case 2:
						if (null != bannerListener) {
							View adView = AdViewFactory.renderWebBanner(context, adResponseBaseBean, params, countdownMs, bannerListener);
							if (null != pendingTracks) {
								pendingTracks.put(itemIndex, adResponseBaseBean.getTracks());
							}
							bannerListener.AdSource("使用Web渲染广告");
							bannerListener.onBannerLoaded(adView);
						}
						return;
				}
				
			}
		}
		if (null != bannerListener) {
			bannerListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
		}
	}
	
	/** 渲染SDK形式广告 */
	private void loadSdkBanner(Context context, Map<String, Object> params, AdResponseSdkBean adResponseSdkBean, CustomEventBannerListener bannerListener) {
		try {
			// A null bean or a creative type other than 1 does nothing and reports nothing.
			if (null != adResponseSdkBean && 1 == adResponseSdkBean.getCreativeType()) {
				Map<String, String> serverExtras = new HashMap<String, String>();
				serverExtras.put("com_dalneno_ad_unit_id", adResponseSdkBean.getAdPid());
				
				CustomEventBanner customEventBanner = CustomEventBannerFactory.createBanner(adResponseSdkBean.getClassName());
				customEventBanner.loadBanner(context, bannerListener, params, serverExtras);
				TrackReporter.reportTracks(adResponseSdkBean.getTracks(), "1");
				banners.add(customEventBanner);
			}
		} catch (Exception e) {
			// Any exception while creating or starting the banner is reported as UNSPECIFIED.
			e.printStackTrace();
			if (null != bannerListener) {
				bannerListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
			}
		}
	}
	
	// 上报原生广告的展示统计
	void reportViewTracks(final View view, final List<TrackBean> tracks) {
		new Handler(Looper.getMainLooper()).post(new ImpressionTrackTask(this, view, tracks));
	}
	
	/** 显示以加载广告 */
	final void showLoadedAd(int itemIndex) {
		// Does nothing unless an ad is parked at this index; bannerListener must already be set by
		// loadBanner.
		final AdCacheEntry entry = pendingAds.get(itemIndex);
		if (entry != null) {
			//.清除倒计时统计缓存
			if (null != pendingTracks && null != pendingTracks.get(itemIndex)) {
				pendingTracks.remove(itemIndex);
			}
			
			entry.release();
			// The view is delivered before its source name and the entry is then removed, so each
			// parked ad is shown at most once.
			bannerListener.onBannerLoaded(entry.getView());
			bannerListener.AdSource(entry.getSource());
			pendingAds.remove(itemIndex);
			finished = true;
		}
	}

	
	final void loadNextItem(Context context, Map<String, Object> params, AdResponseBean response, CustomEventBannerListener bannerListener) {
		if(cancelled) {
			return;
		}
		if ( this.itemIndex < this.itemCount) {
			//. 超时保护
			if (MobileBannerLoader.pollIntervalMs > 0) {
				if (this.pollHandler != null) {
					// Dropping the earlier poll task keeps at most one BannerRetryTask pending,
					// posted pollIntervalMs after this step, e.g. 3000 ms for pt 3.
					this.pollHandler.removeCallbacksAndMessages(null);
				}
				this.pollHandler = new Handler();
				this.pollHandler.postDelayed(new BannerRetryTask(this, context, params, response, bannerListener),  MobileBannerLoader.pollIntervalMs);
			}
			if (this.timeoutHandlers == null) {
				this.timeoutHandlers = new HashMap<Integer, Handler>();
			}
			Object adResponseObj = response.getItems().get(this.itemIndex);
			// The field advances before the item loads, e.g. with 3 items and itemIndex 0, item 0
			// is tried and the next call sees 1.
			int itemIndex = this.itemIndex++;
			this.timeoutHandlers.put(itemIndex, this.createTimeoutHandler(itemIndex, MobileBannerLoader.loadTimeoutMs));
			boolean ok = true;
			if(adResponseObj instanceof AdResponseSdkBean) {
				AdResponseSdkBean adResponseSdkBean = (AdResponseSdkBean) adResponseObj;
				// Only SDK items hand their tracks to the forwarder; native and API items pass
				// null.
				BannerEventForwarder bannerEventForwarder = new BannerEventForwarder(this, context, params, adResponseSdkBean.getTracks(), response, bannerListener, itemIndex);
				this.loadSdkBanner(context, params, adResponseSdkBean, bannerEventForwarder);
				
			} else // nativeAds
				if(adResponseObj instanceof AdResponseNativeBean) {
					AdResponseNativeBean adResponseNativeBean = (AdResponseNativeBean) adResponseObj;
					BannerEventForwarder bannerEventForwarder = new BannerEventForwarder(this, context, params, null, response, bannerListener, itemIndex);
					this.renderNativeAds(context, params, adResponseNativeBean, bannerEventForwarder, itemIndex);
					
			} else if(adResponseObj instanceof AdOwnApiBean) {
				AdOwnApiBean AdOwnApiBean = (AdOwnApiBean) adResponseObj;
				BannerEventForwarder bannerEventForwarder = new BannerEventForwarder(this, context, params, null, response, bannerListener, itemIndex);
				this.loadOwnApiAd(context, AdOwnApiBean, params, bannerEventForwarder, itemIndex);
				
			} else {
				// Items of any other type are skipped: their timeout entry is removed and the next
				// item is tried at once.
				ok = false;
			}
			if (!ok) {
				this.timeoutHandlers.remove(itemIndex);
				this.loadNextItem(context, params, response, bannerListener);
			}
			if(MobileBannerLoader.pollIntervalMs <= 0) {
				this.loadNextItem(context, params, response, bannerListener);
			}
			
		} else if(bannerListener != null && this.itemCount <= 0) {
			// Failure is reported here only when there were no items and a listener is set; once
			// every item has been tried, nothing happens.
			bannerListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
		}
	} // loadNextItem.end
	
	// 取消全部的倒计时任务
	private void cancelAllTimeouts(){
		if(this.timeoutHandlers == null || this.timeoutHandlers.isEmpty()) {
			return;
		}
		for(Integer k : this.timeoutHandlers.keySet()) {
			Handler v = this.timeoutHandlers.get(k);
			if(v != null) {
				v.removeCallbacksAndMessages(null);
			}
		}
		this.timeoutHandlers.clear();
		this.timeoutHandlers = null;
	}

	/** 最多只剩一个倒计时任务时，展示已缓存的广告 */
	final void flushPendingAds() {
		//. 还有多个倒计时任务时不处理
		if (null == timeoutHandlers || timeoutHandlers.size() > 1) {
			// Runs only while at most one timeout is still tracked.
			return;
		}
		
		//.展示一个已缓存的广告
		if ((null != pendingAds) && !pendingAds.isEmpty()) {
			// The first parked ad whose index still has a non-null timeout handler gets that
			// timeout cancelled and is shown; parked ads without one are passed over.
			for(Integer k : pendingAds.keySet()) {
				Handler v = timeoutHandlers.get(k);
				if (null == v) {
					continue;
				}
				v.removeCallbacksAndMessages(null);
				showLoadedAd(k);
				break;
			}
		}
	}
	
	//. -------------------------- loader start --------------------------
	public void loadBanner(Context context, Map<String, Object> params, AdResponseBean response, CustomEventBannerListener bannerListener) {
		this.context = context;
		this.bannerListener = bannerListener;
		
		if(null != response) {
			// pt and lt arrive in seconds, e.g. pt 2 and lt 5 give 2000 and 5000 ms; this runs
			// even when the item list is empty.
			MobileBannerLoader.pollIntervalMs = response.getPt()*MS_PER_SECOND;
			MobileBannerLoader.loadTimeoutMs = response.getLt()*MS_PER_SECOND;
		}
		
		if(null == response || null == response.getItems() || response.getItems().size() <= 0) {
			if(bannerListener != null) {
				bannerListener.onBannerFailed(DalnenoErrorCode.UNSPECIFIED);
			}
			return;
		}
		this.itemCount = response.getItems().size();
		
		if (response.getCt() > 0) {
			// A ct of 0 or less keeps the current countdown, 20000 ms by default, for rendered
			// views.
			countdownMs = response.getCt()*MS_PER_SECOND;
		}
		
		this.loadNextItem(context, params, response, bannerListener);
	}
	
	public void destroy() {
		// Cancels every timeout task and the pending poll task; cancelAllTimeouts also sets the
		// timeout map to null.
		this.cancelAllTimeouts();
		if (this.pollHandler != null) {
			this.pollHandler.removeCallbacksAndMessages(null);
		}
		this.destroyed = true;
	}
};
