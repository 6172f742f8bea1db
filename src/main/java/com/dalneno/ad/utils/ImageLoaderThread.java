package com.dalneno.ad.utils;

import android.graphics.Bitmap;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageLoaderThread implements Runnable {
	final AsynImageLoader loader;

	ImageLoaderThread(AsynImageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		while (loader.isRunning) {
			// 判断队列中是否还有待处理的图片
			while (loader.taskQueue.size() > 0) {
				// 不断地从任务队列中取任务、执行任务
				ImageTask task = (ImageTask) loader.taskQueue.remove(0);
				task.bitmap = ImageDownloader.download(task.url);

				loader.caches.put(task.url, new SoftReference<Bitmap>(task.bitmap));

				// 通知UI线程更新UI
				if (loader.handler != null) {
					Message msg = loader.handler.obtainMessage();
					msg.obj = task;
					loader.handler.sendMessage(msg);
				}
			}

			// 把当前线程阻塞
			synchronized (this) {
				try {
					if (loader.taskQueue.size() == 0) {
						wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
