/*
 * A delayed Runnable that asks MobileBannerLoader to load its next slot with the stored context,
 * extras, bean and listener. It does so only if, when it runs, no ad has been shown and the loader
 * is not cancelled.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;

import java.util.Map;

/**
 * @category
 * 延时加载下一个横幅广告位
 */
class BannerRetryTask implements Runnable {
    final MobileBannerLoader owner;
    private final Context context;

    private final Map extras;

    private final AdResponseBean adBean;

    private final CustomEventBannerListener listener;

    BannerRetryTask(MobileBannerLoader out, Context context, Map serverExtras, AdResponseBean plcb,
            CustomEventBannerListener customEventBannerListener) {
        this.owner = out;
        this.context = context;
        this.extras = serverExtras;
        this.adBean = plcb;
        this.listener = customEventBannerListener;
    }

    public final void run() {
        // Both flags are read when the task runs, not when it was posted.
        if (!owner.finished && !owner.cancelled) {
        	// 尚未展示或加载到广告时继续加载下一个广告位
            owner.loadNextItem(context, extras, adBean, listener);
        }
    }
}
