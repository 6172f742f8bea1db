/*
 * Loads native ads from the items of an `AdResponseBean`, one item at a time in list order. An
 * item is either built directly from a native bean, loaded through a third-party
 * `CustomEventNative` chosen by class name, or fetched through `ApiNativeLoader`. `loadNextItem`
 * starts an item, stores a per-item timeout `Handler` keyed by the item's index, and posts a
 * `LoadAdRunnable` to start the next item after `retryDelayMs`, so the items run as a staggered
 * sequence. Results come back through `IndexedNativeListener` wrappers that carry the index.
 * `pendingAds`, `deliverAd` and `checkPendingAds` hold and release ads by index, and
 * `destroyFactory` cancels all posted work. The handlers are created with `new Handler()`, which
 * needs a Looper on the calling thread.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;
import android.os.Handler;

import com.dalneno.ad.bean.AdOwnApiBean;
import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.mobileads.ApiNativeLoader;
import com.dalneno.ad.utils.NativeAdBuilder;
import com.dalneno.ad.utils.PackageUtils;
import com.dalneno.ad.utils.TrackReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdsLoader {

    private static final String TAG = "AdNativeFactory";

    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * Static, so they are shared by every loader. Each `load` overwrites them from its response,
     * which changes the timing of loaders already running.
     */
    private static int retryDelayMs = 3 * MILLIS_PER_SECOND;
    private static int itemTimeoutMs = 6 * MILLIS_PER_SECOND;

    private Context context;
    private CustomEventNativeListener listener;
    /**
     * `itemCount` is the number of response items, and `nextItemIndex` is the index of the next
     * item to start.
     */
    int itemCount = 0;
    private int nextItemIndex = 0;
    boolean loaded = false;
    /**
     * Set by IndexedNativeListener once an ad has arrived: when true, `loadNextItem` returns
     * without starting anything.
     */
    boolean stopped = false;
    /**
     * Item index to that item's timeout handler, whose value may be null. `clearTimeouts` sets the
     * whole map to null, so `loadNextItem` recreates it.
     */
    Map<Integer, Handler> timeoutHandlers = new HashMap<Integer, Handler>();
    /**
     * Loaded ads waiting to be passed on, keyed by item index; `deliverAd` removes each one as it
     * forwards it.
     */
    Map<Integer, NativeAd> pendingAds = new HashMap<Integer, NativeAd>();
    private List<CustomEventNative> networkAds = new ArrayList<>();

    Handler retryHandler = new Handler();

    int pendingCount = 0;

    boolean destroyed = false;
    /**
     * Defaults to 20 s. It is replaced by `ct` seconds when `ct` is positive, and passed to
     * `NativeAdBuilder` for ads built from native beans.
     */
    private int adTimeoutMs = 20 * MILLIS_PER_SECOND;

    int requestCount = 0;

    /**
     * Posts a `PreloadRunnable` for this loader and index after `timeoutMs`; for example, `lt` 6
     * gives 6000 ms. A zero or negative value returns null, so the map stores null for that index
     * and the cancel paths skip it.
     */
    private Handler createTimeoutHandler(final int index, int timeoutMs) {
        if (timeoutMs <= 0) {
            return null;
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new PreloadRunnable(this, index), timeoutMs);
            return handler;
        }
    }

    /**
     * Returns the first ad whose creative type is 3 and whose package is not installed, checked
     * against `AdSystemValue.mContext` rather than the passed context. If every creative-type-3 ad
     * is already installed, or there are none, it returns null.
     */
    private NativeAd createNativeAd(Context context, AdResponseNativeBean nativeBean) {
        NativeAd nativeAd = null;
        if (null != nativeBean && null != nativeBean.getAds() && nativeBean.getAds().size() > 0) {
            List<AdResponseBaseBean> bases = nativeBean.getAds();
            for (AdResponseBaseBean adBean : bases) {
                if (null != adBean && adBean.getCreativeType() == 3) {
                    if(PackageUtils.isPackageInstalled(AdSystemValue.mContext,adBean.getPackageName())){
                        continue;
                    }
                    nativeAd = NativeAdBuilder.createNativeAd(adBean,adTimeoutMs);
                    break;
                }
            }
        }
        return nativeAd;
    }

    /**
     * A no-op for unknown indices. Otherwise it drops every posted callback of that handler and
     * removes the entry.
     */
    void cancelTimeout(int index) {
        if (null == timeoutHandlers || !timeoutHandlers.containsKey(index)) {
            return;
        }

        Handler handler = timeoutHandlers.get(index);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        timeoutHandlers.remove(index);
    }

    /**
     * Runs synchronously, so the wrapped listener hears the result before `loadNextItem` goes on.
     * An empty or unusable native bean becomes `EMPTY_AD_RESPONSE`. `itemIndex` is not read here.
     */
    private void notifyNativeAdResult(Context context, AdResponseNativeBean nativeBean, CustomEventNativeListener listener, int itemIndex) {
        NativeAd nativeAd = createNativeAd(context, nativeBean);
        if (null != nativeAd) {
            listener.onNativeAdLoaded(nativeAd);
        } else {
            listener.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
        }

    }

    /**
     * Handles only creative type 3; for other types nothing is loaded and the listener is not
     * called. The network object is added to `networkAds` before its load starts, so
     * `destroyFactory` reaches it even mid-load. Tracks are reported with "1" as soon as the
     * request starts, not on success. Any exception, such as a failure to create the class,
     * reports `UNSPECIFIED`.
     */
    private void loadSdkAd(Context context, AdResponseSdkBean adResponseSdkBean, CustomEventNativeListener listener) {
        try {
            if (null != adResponseSdkBean && adResponseSdkBean.getCreativeType() == 3) {
                Map<String, String> adData = new HashMap<String, String>();
                adData.put("com_dalneno_ad_unit_id", adResponseSdkBean.getAdPid());
                CustomEventNative customEventNative = CustomEventNativeFactory.create(adResponseSdkBean.getClassName());
                networkAds.add(customEventNative);
                customEventNative.loadNativeAd(context, new TrackingListener(this, listener, adResponseSdkBean), null, adData);
                if(null != adResponseSdkBean && null != adResponseSdkBean.getTracks()) {
                    TrackReporter.reportTracks(adResponseSdkBean.getTracks(), "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }
    }

    /**
     * Writes the item's URL into the caller's `remoteExtras` map under "AD_OWN_API_URL", so the
     * entry stays in that shared map for later items. Only creative type 3 is loaded.
     */
    private void loadOwnApiAd(Context context, Map<String, Object> remoteExtras, AdOwnApiBean adOwnApiBean, CustomEventNativeListener listener) {
        try {
            if (null != adOwnApiBean && adOwnApiBean.getCreativeType() == 3) {
                remoteExtras.put("AD_OWN_API_URL", adOwnApiBean.getAdApiUrl());
                ApiNativeLoader apiLoader = new ApiNativeLoader();
                apiLoader.load(context, listener, remoteExtras, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }
    }

    /**
     * Destroys each network ad and then empties the list, so a second call does nothing.
     */
    private void destroyNetworkAds(List<CustomEventNative> customEventNativeList) {
        if (null != customEventNativeList) {
            for (CustomEventNative customEventNative : customEventNativeList) {
                customEventNative.destory();
            }
            customEventNativeList.clear();
        }
    }

    /**
     * Forwards the pending ad for this index to the outer listener once, removes it and marks the
     * loader loaded; it is a no-op when nothing is pending for that index.
     */
    final void deliverAd(int index){
        NativeAd nativeAd = pendingAds.get(index);
        if(nativeAd != null){
            listener.onNativeAdLoaded(nativeAd);
            pendingAds.remove(index);
            loaded = true;
        }
    }

    /**
     * Example with three items and `pt` 3: item 0 starts now and the next step is posted for 3000
     * ms. Each call first removes the earlier posted step and makes a new `Handler`, so only one
     * step is ever scheduled. The post-increment captures the current index before advancing. When
     * `retryDelayMs` is 0, both the posted step and the direct call at the end run. When it is
     * negative, only the direct call runs, and every item starts at once.
     */
    final void loadNextItem(final Context context, final Map<String, Object> remoteExtras, final AdResponseBean adResponseBean, final CustomEventNativeListener listener) {
        if(stopped){
            return;
        }
        if(nextItemIndex < itemCount){

            if(retryDelayMs >= 0){
                if(null != retryHandler){
                    retryHandler.removeCallbacksAndMessages(null);
                }
                retryHandler = new Handler();
                retryHandler.postDelayed(new LoadAdRunnable(this, context, remoteExtras, adResponseBean, listener), retryDelayMs);
            }


            Object objBean = adResponseBean.getItems().get(nextItemIndex);
            int itemIndex = nextItemIndex++;

            if(timeoutHandlers == null){
                timeoutHandlers = new HashMap<Integer, Handler>();
            }
            timeoutHandlers.put(itemIndex, createTimeoutHandler(itemIndex, itemTimeoutMs));

            if (objBean instanceof AdResponseNativeBean) {
                AdResponseNativeBean adResponseNativeBean = (AdResponseNativeBean) objBean;
                notifyNativeAdResult(this.context, adResponseNativeBean, new IndexedNativeListener(this, context, remoteExtras, adResponseBean,
                        null, listener, itemIndex),itemIndex);
            } else if (objBean instanceof AdResponseSdkBean) {
                AdResponseSdkBean adResponseSdkBean = (AdResponseSdkBean) objBean;
                loadSdkAd(context, adResponseSdkBean, new IndexedNativeListener(this, context, remoteExtras, adResponseBean,
                        adResponseSdkBean.getTracks(), listener, itemIndex));
            } else if (objBean instanceof AdOwnApiBean) {
                AdOwnApiBean adOwnApiBean = (AdOwnApiBean) objBean;
                loadOwnApiAd(context, remoteExtras, adOwnApiBean, new IndexedNativeListener(this, context, remoteExtras, adResponseBean,
                        null, listener, itemIndex));
            } else {
                timeoutHandlers.remove(itemIndex);
                loadNextItem(context, remoteExtras, adResponseBean, listener);
            }

            if(retryDelayMs <= 0){
                loadNextItem(context, remoteExtras, adResponseBean, listener);
            }

        } else if(null != listener ){

            if( itemCount <= 0){
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }
    }


    /**
     * Cancels every posted timeout and then nulls the map, which `loadNextItem` recreates on its
     * next start.
     */
    private void clearTimeouts() {
        if (timeoutHandlers == null || timeoutHandlers.isEmpty()) {
            return;
        }

        for ( Integer index : timeoutHandlers.keySet() ) {
            Handler handler = timeoutHandlers.get(index);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

        }
        timeoutHandlers.clear();
        timeoutHandlers = null;
    }


    /**
     * Acts only when at most one timeout entry remains and ads are pending. The first pending ad
     * whose index still has a non-null timeout handler has that handler's callbacks removed and is
     * then delivered.
     */
    final void checkPendingAds(){


        if(timeoutHandlers == null || timeoutHandlers.size() > 1){
            return;
        }

        if(pendingAds == null || pendingAds.isEmpty()){
            return;
        }

        for (Integer index : pendingAds.keySet()) {
            Handler handler = timeoutHandlers.get(index);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                deliverAd(index);
                break;
            }
        }

    }


    public List<CustomEventNative> getNetworkAds() {
        return networkAds;
    }

    /**
     * `pt` and `lt` are seconds; for example, `pt` 2 and `lt` 5 set 2000 and 5000 ms. They are
     * applied even when the response has no items. A null or empty item list reports `UNSPECIFIED`
     * to a non-null listener.
     */
    public void load(final Context context, Map<String, Object> remoteExtras, AdResponseBean adResponseBean, CustomEventNativeListener listener) {
        this.context = context;
        this.listener = listener;
        if (null != adResponseBean) {
            NativeAdsLoader.retryDelayMs = adResponseBean.getPt() * 1000;
            NativeAdsLoader.itemTimeoutMs = adResponseBean.getLt() * 1000;
        }
        if (null != adResponseBean && null != adResponseBean.getItems() && adResponseBean.getItems().size() > 0) {

            itemCount = adResponseBean.getItems().size();

            if (adResponseBean.getCt() > 0) {
                adTimeoutMs = adResponseBean.getCt() * MILLIS_PER_SECOND;
            }

            loadNextItem(context,remoteExtras,adResponseBean,listener);

        } else if (null != listener) {
            listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
        }
    }



    /**
     * Stops all scheduled work and destroys started network ads. It is safe to call repeatedly
     * because each step tolerates already-cleared state.
     */
    public void destroyFactory() {
        clearTimeouts();

        if (null != networkAds) {
            destroyNetworkAds(networkAds);
        }

        if (null != retryHandler) {
            retryHandler.removeCallbacksAndMessages(null);
        }

        destroyed = true;
    }


}
