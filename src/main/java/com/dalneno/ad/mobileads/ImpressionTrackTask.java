/*
 * A Runnable that, when run, resets the loader's visibleRect to the full screen size and registers
 * a layout listener and a scroll listener on the view. Both listeners share this task's tracked
 * flag. Whichever of them first sees the view visible sends the impressions, and the other skips
 * sending.
 */
package com.dalneno.ad.mobileads;

import android.graphics.Rect;
import android.view.View;

import com.dalneno.ad.utils.ScreenUtil;

import java.util.List;

/**
 * @category
 * 监听横幅广告的View是否真实曝光事件
 */
class ImpressionTrackTask implements Runnable {
	final MobileBannerLoader owner;
	
	/**
	 * 展示View
	 */
	private final View view;
	
	/**
	 * 监测Track集合
	 */
	private final List tracks;
	
	/**
	 * 上报标记
	 */
	boolean tracked;
	
	ImpressionTrackTask(MobileBannerLoader out, View view, List tracks) {
		owner         = out;
		this.view     = view;
		this.tracks   = tracks;
		this.tracked  = false;
	}
	
	public void run() {
		owner.visibleRect = new Rect(0, 0, ScreenUtil.getScreenWidth(owner.context), ScreenUtil.getScreenHeight(owner.context));
		if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ImpressionLayoutListener(this, view, tracks));
            view.getViewTreeObserver().addOnScrollChangedListener(new ImpressionScrollListener(this, view, tracks));
        }
	}
}
