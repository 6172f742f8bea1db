/*
 * Stores the DalnenoView's current size in its width and height fields, then calls requestAd("0")
 * with that size in place.
 */
package com.dalneno.ad.mobileads;

/**
 * 记录FelinkView广告视图尺寸后请求广告.
 */
class DalnenoViewLayoutRunnable implements Runnable {
	
	final DalnenoView view;
	
	DalnenoViewLayoutRunnable(DalnenoView dalnenoView) {
		this.view = dalnenoView;
	}

	@Override
	public void run() {
		this.view.width = this.view.getWidth();
		this.view.height = this.view.getHeight();
		this.view.requestAd("0");
	}
}
