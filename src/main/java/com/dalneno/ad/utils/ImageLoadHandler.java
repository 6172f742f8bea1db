package com.dalneno.ad.utils;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final AsynImageLoader loader;

	ImageLoadHandler(AsynImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageTask task = (ImageTask) msg.obj;

		// 调用回调函数更新界面
		task.callback.loadImage(task.url, task.bitmap);
	}
}
