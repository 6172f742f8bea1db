/*
 * Runs an image fetch on a background-priority thread, stores the result on its ImageLoadRequest,
 * then posts that request as obj with what 0 to ImageLoadRequest.handler, so delivery happens on
 * the handler's thread.
 */
package com.dalneno.ad.utils;

import android.os.Process;

import com.dalneno.ad.common.AdSystemValue;

class ImageFetchTask implements Runnable{

	IImageFetch fetcher;
	ImageLoadRequest target;

	public ImageFetchTask(IImageFetch fetcher, ImageLoadRequest target) {
		this.fetcher = fetcher;
		this.target = target;
	}

	@Override
	public void run() {
		// The lowered priority applies to the current thread and stays for whatever that thread
		// runs next.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		target.result = fetcher.request(AdSystemValue.mContext);
		ImageLoadRequest.handler.obtainMessage(0, target).sendToTarget();
	}
}
