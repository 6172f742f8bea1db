/*
 * Feeds every touch event on an ad view to the TouchTracker's gesture handler, and consumes only
 * ACTION_MOVE events, and only when blockTouch is false.
 */
package com.dalneno.ad.mobileads;

import android.view.MotionEvent;
import android.view.View;

/**
 * 广告点击开始时的侦听监视类
 */
class BannerTouchListener implements View.OnTouchListener {
	
	final TouchTracker touchTracker;
	private final boolean blockTouch;


	BannerTouchListener(TouchTracker touchTracker, boolean blockTouch) {
		this.touchTracker = touchTracker;
		this.blockTouch = blockTouch;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.touchTracker.gestureHandler.handleTouch(event);
		if(event.getAction() == MotionEvent.ACTION_MOVE && !this.blockTouch) {
			return true;
		}
		// Returning false leaves all other events to the view's normal handling.
		return false;
	}
}
