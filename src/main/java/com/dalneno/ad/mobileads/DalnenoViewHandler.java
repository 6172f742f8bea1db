/*
 * Drives DalnenoView auto-refresh: a message with what 1 calls requestAd("1") only while
 * autoRefresh is set; other messages are ignored.
 */
package com.dalneno.ad.mobileads;

import android.os.Handler;
import android.os.Message;

/**
 * 处理FelinkView广告自动刷新事件.
 */
class DalnenoViewHandler extends Handler {
		
		final DalnenoView view;

		DalnenoViewHandler(DalnenoView mlistview) {
			this.view = mlistview;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (this.view.autoRefresh) {
					this.view.requestAd("1");
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
