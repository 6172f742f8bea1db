package com.dalneno.ad.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user, on the main thread, that no browser could open an ad's link.
 */
class BrowserLaunchFailedRunnable implements Runnable {
	private final Context context;

	BrowserLaunchFailedRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (context != null) {
			Toast.makeText(context, "No browser can open this link", Toast.LENGTH_SHORT).show();
		}
	}
}
