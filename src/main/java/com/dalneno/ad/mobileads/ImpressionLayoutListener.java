/*
 * On each global layout, checks whether the view is on screen and VISIBLE, using the loader's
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
 * 该监听器用于，当广告View布局发生改变后，重新计算View是否可见
 */
class ImpressionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ImpressionTrackTask owner;

	/**
	 * 展示View
	 */
	private final View view;
	
	/**
	 * 监测Track集合
	 */
	private final List tracks;
	
	ImpressionLayoutListener(ImpressionTrackTask out, View view, List tracks) {
        owner       = out;
        this.view   = view;
        this.tracks = tracks;
    }
	
	public void onGlobalLayout() {
		if (view != null) {
			if (view.getGlobalVisibleRect(owner.owner.visibleRect) && view.getVisibility() == View.VISIBLE) {
				if (!owner.tracked) {
					owner.tracked = true;
					
					// 上报广告曝光追踪
                    new ImpTracker().trackImpressionsWithFilter(owner.owner.context, tracks, "1", "1");
				}
				// Removal happens only after a visible pass, so layouts where the view is hidden
				// keep the listener registered.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		}
	}
}
