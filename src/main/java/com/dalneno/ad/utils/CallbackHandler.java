/*
 * Runs deliverResult for the ImageLoadRequest carried in a message's obj on this handler's thread;
 * a message without one is ignored.
 */
package com.dalneno.ad.utils;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
	@Override
	public void handleMessage(Message message) {
		ImageLoadRequest key = (ImageLoadRequest) message.obj;
		if (key != null) {
			key.deliverResult();
		}
	}
}
