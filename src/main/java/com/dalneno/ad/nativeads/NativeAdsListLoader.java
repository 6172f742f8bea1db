package com.dalneno.ad.nativeads;

import android.content.Context;
import android.os.Handler;

import com.dalneno.ad.bean.AdOwnApiBean;
import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.mobileads.ApiNativeAdsLoader;
import com.dalneno.ad.utils.NativeAdBuilder;
import com.dalneno.ad.utils.PackageUtils;
import com.dalneno.ad.utils.TrackReporter;
import com.dalneno.ad.utils.UrlMacroUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdsListLoader {
    private static final int DEFAULT_LIMIT = 1000;
    private static final String TAG = "NativeListFactory";
    private static int timeoutMs = 3000;
    private static int loadTimeoutMs = 6000;
    int adCount = 0;
    private AdResponseBean adResponse;
    private Map<Integer, CustomEventNative> customEvents = new HashMap();
    private Context context;
    private CustomEventNativeAdsListener adsListener;
    int counter = 0;
    int currentIndex = 0;
    boolean destroyed = false;
    int excludedIndex = -1;
    boolean finished = false;
    int itemCount = 0;
    Handler timeoutHandler = new Handler();
    int loadedIndex = -1;
    Map<Integer, List<NativeAd>> loadedAds = new HashMap();
    boolean loadFailed = false;
    private int maxWaitMs = 20000;
    private int nextIndex = 0;
    Map<Integer, Handler> timers = new HashMap();

    private Handler createTimer(int index, int timeout) {
        Handler timer = null;
        if (timeout > 0) {
            timer = new Handler();
            timer.postDelayed(new AdFillRunnable(this, index), (long) timeout);
        }
        return timer;
    }

    private List<NativeAd> buildNativeAds(Context context, AdResponseNativeBean response) {
        if (response == null || response.getAds() == null || response.getAds().size() <= 0) {
            return null;
        }
        List<AdResponseBaseBean> list = response.getAds();
        List<NativeAd> natives = new ArrayList();
        for (AdResponseBaseBean ad : list) {
            // Skip ads whose app is already installed.
            if (ad != null && ad.getCreativeType() == 3 && !PackageUtils.isPackageInstalled(AdSystemValue.mContext, ad.getPackageName())) {
                natives.add(NativeAdBuilder.createNativeAd(ad, this.maxWaitMs));
            }
        }
        return natives;
    }

    private List<NativeAd> collectAds(AdResponseBean response, boolean fillMissing) {
        List<NativeAd> result = new ArrayList();
        if (response != null) {
            for (int i = 0; i < response.getItems().size(); i++) {
                Object bean = response.getItems().get(i);
                if (fillMissing) {
                    if ((bean instanceof AdResponseNativeBean) && this.excludedIndex != i && this.loadedIndex != i) {
                        result.addAll(buildNativeAds(this.context, (AdResponseNativeBean) bean));
                    }
                } else if ((bean instanceof AdResponseNativeBean) && this.loadedIndex != i) {
                    result.addAll(buildNativeAds(this.context, (AdResponseNativeBean) bean));
                }
            }
        }
        return result;
    }

    List<NativeAd> applyTracking(List<NativeAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return ads;
        }
        for (int i = 0; i < ads.size(); i++) {
            NativeAd ad = (NativeAd) ads.get(i);
            ad.setClickUrl(UrlMacroUtils.applyIndex(ad.getClickUrl(), i + 1));
            ad.setTracks(rewriteTracks(ad.getTracks(), i + 1));
        }
        return ads;
    }

    private List<TrackBean> rewriteTracks(List<TrackBean> tracks, int adIndex) {
        List<TrackBean> result = new ArrayList();
        for (int i = 0; i < tracks.size(); i++) {
            TrackBean t = (TrackBean) tracks.get(i);
            TrackBean clone = new TrackBean();
            String ctrack = t.getCtrackUrl();
            String imptrack = t.getImptrackUrl();
            clone.setCtrackUrl(UrlMacroUtils.applyIndex(ctrack, adIndex));
            clone.setImptrackUrl(UrlMacroUtils.applyIndex(imptrack, adIndex));
            clone.setContextCode(t.getContextCode());
            clone.setType(t.getType());
            result.add(clone);
        }
        return result;
    }

    void cancelTimer(int index) {
        if (this.timers != null && this.timers.containsKey(Integer.valueOf(index))) {
            Handler timer = (Handler) this.timers.get(Integer.valueOf(index));
            if (timer != null) {
                timer.removeCallbacksAndMessages(null);
            }
            this.timers.remove(Integer.valueOf(index));
        }
    }

    private void loadNativeBean(Context context, AdResponseNativeBean bean, CustomEventNativeAdsListener listener, int index) {
        List<NativeAd> nativeAds = buildNativeAds(context, bean);
        if (nativeAds != null) {
            listener.onNativeAdsLoaded(nativeAds);
        } else {
            listener.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
        }
    }

    private void loadSdkBean(Context context, AdResponseSdkBean bean, CustomEventNativeAdsListener listener, int index) {
        try {
            if (bean != null) {
                if (bean.getCreativeType() == 3) {
                    Map extras = new HashMap();
                    extras.put("com_dalneno_ad_unit_id", bean.getAdPid());
                    extras.put("AD_COUNT_KEY", this.adCount + "");
                    extras.put("ADS_BOOLEAN_KEY", "true");
                    CustomEventNative customPie;
                    customPie = CustomEventNativeFactory.create(bean.getClassName());
                    this.customEvents.put(Integer.valueOf(index), customPie);
                    customPie.loadNativeAds(context, new TrackingAdsListener(this, listener, bean), null, extras);
                    if (!(bean == null || bean.getTracks() == null)) {
                        TrackReporter.reportTracks(bean.getTracks(), this.adCount + "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }
    }

    private void loadOwnApiBean(Context context, Map<String, Object> localExtras, AdOwnApiBean bean, CustomEventNativeAdsListener listener) {
        try {
            if (bean != null && bean.getCreativeType() == 3) {
                localExtras.put("AD_OWN_API_URL", bean.getAdApiUrl());
                new ApiNativeAdsLoader().load(context, listener, localExtras, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }
    }

    private void destroyCustomEvents(Map<Integer, CustomEventNative> events) {
        if (events != null) {
            for (Integer key : events.keySet()) {
                CustomEventNative event = (CustomEventNative) events.get(key);
                if (event != null) {
                    event.destory();
                }
            }
            events.clear();
        }
    }

    // Tops the list up to adCount with ads from other loaded items, then from the response's native items.
    final List<NativeAd> fillFromOthers(List<NativeAd> currentList, int excludeIndex) {
        if (currentList == null) {
            return currentList;
        }
        int n;
        if (this.loadedAds.size() > 1) {
            for (Integer i : this.loadedAds.keySet()) {
                int remaining = this.adCount - currentList.size();
                if (excludeIndex != i.intValue()) {
                    List<NativeAd> additional = (List) this.loadedAds.get(i);
                    if (additional != null) {
                        if (remaining < additional.size()) {
                            additional = additional.subList(0, remaining);
                        }
                        currentList.addAll(additional);
                    }
                }
            }
            if (currentList.size() < this.adCount && this.adResponse != null) {
                n = this.adCount - currentList.size();
                List<NativeAd> appended = collectAds(this.adResponse, true);
                if (appended != null) {
                    if (n < appended.size()) {
                        appended = appended.subList(0, n);
                    }
                    currentList.addAll(appended);
                }
            }
        } else if (this.adResponse != null) {
            n = this.adCount - currentList.size();
            List<NativeAd> appended2 = collectAds(this.adResponse, false);
            if (appended2 != null) {
                if (n < appended2.size()) {
                    appended2 = appended2.subList(0, n);
                }
                currentList.addAll(appended2);
            }
        }
        return currentList;
    }

    final void deliverIndex(int index) {
        List<NativeAd> nativeAds = (List) this.loadedAds.get(Integer.valueOf(index));
        if (nativeAds != null) {
            this.loadedIndex = index;
            if (nativeAds != null && nativeAds.size() < this.adCount) {
                nativeAds = fillFromOthers(nativeAds, index);
            }
            this.adsListener.onNativeAdsLoaded(applyTracking(nativeAds));
            this.loadedAds.remove(Integer.valueOf(index));
            this.finished = true;
        }
    }

    // Starts loading the next item; a delayed runnable moves on to the one after it if this item is slow.
    final void loadNext(Context context, Map<String, Object> localExtras, AdResponseBean adResponse, CustomEventNativeAdsListener listener) {
        if (!this.loadFailed) {
            if (this.nextIndex < this.itemCount) {
                if (timeoutMs >= 0) {
                    if (this.timeoutHandler != null) {
                        this.timeoutHandler.removeCallbacksAndMessages(null);
                    }
                    this.timeoutHandler = new Handler();
                    this.timeoutHandler.postDelayed(new LoadAdRunnable2(this, context, localExtras, adResponse, listener), (long) timeoutMs);
                }
                Object itemBean = adResponse.getItems().get(this.nextIndex);
                int index = this.nextIndex;
                this.nextIndex++;
                if (this.timers == null) {
                    this.timers = new HashMap();
                }
                this.timers.put(Integer.valueOf(index), createTimer(index, loadTimeoutMs));
                if (itemBean instanceof AdResponseNativeBean) {
                    loadNativeBean(this.context, (AdResponseNativeBean) itemBean, new AdLoadListener(this, context, localExtras, adResponse, null, listener, index, true), index);
                } else if (itemBean instanceof AdResponseSdkBean) {
                    AdResponseSdkBean sdkBean = (AdResponseSdkBean) itemBean;
                    loadSdkBean(context, sdkBean, new AdLoadListener(this, context, localExtras, adResponse, sdkBean.getTracks(), listener, index, false), index);
                } else if (itemBean instanceof AdOwnApiBean) {
                    loadOwnApiBean(context, localExtras, (AdOwnApiBean) itemBean, new AdLoadListener(this, context, localExtras, adResponse, null, listener, index, false));
                } else {
                    this.timers.remove(Integer.valueOf(index));
                    loadNext(context, localExtras, adResponse, listener);
                }
                if (timeoutMs <= 0) {
                    loadNext(context, localExtras, adResponse, listener);
                }
            } else if (listener != null && this.itemCount <= 0) {
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }
    }

    private void cancelAllTimers() {
        if (this.timers != null && !this.timers.isEmpty()) {
            for (Integer key : this.timers.keySet()) {
                Handler timer = (Handler) this.timers.get(key);
                if (timer != null) {
                    timer.removeCallbacksAndMessages(null);
                }
            }
            this.timers.clear();
            this.timers = null;
        }
    }

    final void retryFailed() {
        if (this.timers != null && this.timers.size() <= 1 && this.loadedAds != null && !this.loadedAds.isEmpty()) {
            for (Integer key : this.loadedAds.keySet()) {
                Handler timer = (Handler) this.timers.get(key);
                if (timer != null) {
                    timer.removeCallbacksAndMessages(null);
                    deliverIndex(key.intValue());
                    break;
                }
            }
        }
    }

    public Map<Integer, CustomEventNative> getCustomEvents() {
        return this.customEvents;
    }

    public void load(Context context, Map<String, Object> localExtras, AdResponseBean bean, CustomEventNativeAdsListener listener) {
        this.context = context;
        this.adsListener = listener;
        this.adResponse = bean;
        if (bean != null) {
            timeoutMs = bean.getPt() * 1000;
            loadTimeoutMs = bean.getLt() * 1000;
        }
        if (localExtras != null && localExtras.containsKey("AD_COUNT_KEY")) {
            this.adCount = ((Integer) localExtras.get("AD_COUNT_KEY")).intValue();
        }
        if (bean == null || bean.getItems() == null || bean.getItems().size() <= 0) {
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
            return;
        }
        this.itemCount = bean.getItems().size();
        if (bean.getCt() > 0) {
            this.maxWaitMs = bean.getCt() * 1000;
        }
        loadNext(context, localExtras, bean, listener);
    }

    public void destroy() {
        cancelAllTimers();
        if (this.customEvents != null) {
            destroyCustomEvents(this.customEvents);
        }
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        this.destroyed = true;
    }
}
