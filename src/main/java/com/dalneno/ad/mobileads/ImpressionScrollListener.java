/*
 * On each scroll change, checks whether the view is on screen and VISIBLE, using the loader's
 * shared visibleRect. The first time both hold, it sends the impression tracks unless its
 * ImpressionTrackTask's shared tracked flag is already set, then unregisters itself.
 */
package com.dalneno.ad.mobileads;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalneno.ad.tracking.ImpTracker;

import java.util.List;

/**
 * @category
 * 该监听器用于，当滚动App内容时，重新计算View是否可见
 */
class ImpressionScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	final ImpressionTrackTask owner;
	
	/**
	 * 展示View
	 */
	private final View view;
	
	/**
	 * 监测Track集合
	 */
	private final List tracks;
	
	ImpressionScrollListener(ImpressionTrackTask out, View view, List tracks) {
		owner         = out;
		this.view     = view;
		this.tracks   = tracks;
	}

	@Override
	public void onScrollChanged() {
		if (view != null) {
			if (view.getGlobalVisibleRect(owner.owner.visibleRect) && view.getVisibility() == View.VISIBLE) {
				if (!owner.tracked) {
					owner.tracked = true;
					
					// 上报广告曝光追踪
                    new ImpTracker().trackImpressionsWithFilter(owner.owner.context, tracks, "1", "1");
				}
				// Removal happens only after a visible pass, so scrolls that leave the view hidden
				// keep the listener registered.
				view.getViewTreeObserver().removeOnScrollChangedListener(this);
			}
		}
	}
}
