/*
 * Applies an ad response to a DalnenoView: the rt interval starts or stops auto-refresh, then the
 * response and request params go to onAdResponse. Errors go to the view's callbackListeners.
 */
package com.dalneno.ad.mobileads;

import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.listeners.ICallBackListeners;

import java.util.Map;

/**
 * 请求广告后的响应情况回调.
 */
class DalnenoViewResponseCallback implements ICallBackListeners {
	
	final DalnenoView view;
	private final Map params;

	DalnenoViewResponseCallback(DalnenoView dalnenoView, Map params) {
		this.view = dalnenoView;
		this.params = params;
	}

	@Override
	public void callback(int requstCode, Object response) {
		this.onResponse(requstCode, (AdResponseBean)response);
	}

	@Override
	public void error(String message) {
		if(this.view.callbackListeners != null) {
			this.view.callbackListeners.error(message);
		}
	}
	
	public void onResponse(int requestCode, AdResponseBean response) {
		//. 更新轮播时间
		if(null != response && response.getRt() > 0) {
			// rt is in seconds, e.g. rt 30 gives 30000 ms; a null response or rt of zero or less
			// sets 0 and stops refresh, and onAdResponse still runs.
			view.refreshIntervalMs = (response.getRt() * 1000);
			view.startRefresh();
		} else {
			view.refreshIntervalMs = 0;
			view.stopRefresh();
		}
		view.onAdResponse(params, response);
	}
};
