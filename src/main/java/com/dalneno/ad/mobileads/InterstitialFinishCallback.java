/*
 * Closes the held BaseInterstitialActivity by calling finish() whenever onFinish is invoked.
 */
package com.dalneno.ad.mobileads;

import com.dalneno.ad.common.OnFinishListener;

/**
 * 结束插屏Activity的回调.
 */
class InterstitialFinishCallback implements OnFinishListener {
	
	final BaseInterstitialActivity activity;

	InterstitialFinishCallback(BaseInterstitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
