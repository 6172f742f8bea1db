/*
 * Main-thread handler that holds the splash activity weakly; message 2 calls goHome, and any other
 * code is ignored.
 */
package com.pellarel.market.lite;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {
	private WeakReference<SplashActivity> activityRef;

	public SplashHandler(final SplashActivity activity) {
		super(Looper.getMainLooper());
		this.activityRef = new WeakReference<SplashActivity>(activity);
	}

	@Override
	public void handleMessage(final Message msg) {
		SplashActivity activity = activityRef.get();
		if (activity != null) {
			// This drops any duplicate queued messages with the same code, so goHome runs once.
			removeMessages(msg.what);
			switch (msg.what) {
			case 2:
				activity.goHome();
				break;
			default:
				break;
			}
		}
	}
}
