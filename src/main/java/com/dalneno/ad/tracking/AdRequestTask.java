/*
 * One call to the ad server on its own thread. `requestAds` POSTs an ad request (AdRequestJson)
 * for a placement to ApiConfig.getBaseUrl() and parses the answer into an AdResponseBean;
 * `fetchOwnApi` GETs an own-API URL and parses an AdOwnApiResponseBean. The listener hears the
 * answer's code and bean, or the error, on the main thread, where the loaders' Handlers live.
 */
package com.dalneno.ad.tracking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalneno.ad.bean.AdDetailBean;
import com.dalneno.ad.bean.AdMetaBean;
import com.dalneno.ad.bean.AdOwnApiResponseBean;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdSlotBean;
import com.dalneno.ad.listeners.ICallBackListeners;
import com.dalneno.ad.log.Logger;

import org.json.JSONObject;

public class AdRequestTask implements Runnable {

	private static final String TAG = "AdRequestTask";

	private final String url;
	private final AdSlotBean slot;
	private final ICallBackListeners listener;

	private AdRequestTask(String url, AdSlotBean slot, ICallBackListeners listener) {
		this.url = url;
		this.slot = slot;
		this.listener = listener;
	}

	/**
	 * Asks for `adCount` ads of placement `adPid`; `refresh` is "0" for a first request and "1"
	 * for a refresh, `width` and `height` the size of the view the ad goes into (0 when none).
	 */
	public static void requestAds(String adPid, int adCount, String refresh, int width, int height, ICallBackListeners listener) {
		AdSlotBean slot = new AdSlotBean();
		slot.setDetail(new AdDetailBean());
		slot.setMeta(new AdMetaBean());
		slot.setSlotName(adPid);
		slot.setSpanCount(adCount);
		slot.setRequestType(refresh);
		slot.setPageIndex(width);
		slot.setRowIndex(height);
		new Thread(new AdRequestTask(ApiConfig.getBaseUrl(), slot, listener)).start();
	}

	public static void fetchOwnApi(String url, ICallBackListeners listener) {
		new Thread(new AdRequestTask(url, null, listener)).start();
	}

	@Override
	public void run() {
		Object bean = null;
		int code = 0;
		String error = null;
		try {
			String body = slot != null ? HttpUtil.httpPost(url, AdRequestJson.buildRequestJson(slot)) : HttpUtil.httpGet(url);
			if (TextUtils.isEmpty(body)) {
				error = "no answer from " + url;
			} else if (slot != null) {
				AdResponseBean response = new AdResponseBean();
				response.initParseJson(new JSONObject(body));
				code = response.getCode();
				bean = response;
			} else {
				AdOwnApiResponseBean response = new AdOwnApiResponseBean();
				response.initParseJson(new JSONObject(body));
				code = response.getCode();
				bean = response;
			}
		} catch (Exception e) {
			error = e.toString();
		}
		if (error != null) {
			Logger.log(TAG, error);
		}
		new Handler(Looper.getMainLooper()).post(new Answer(listener, code, bean, error));
	}

	private static class Answer implements Runnable {
		private final ICallBackListeners listener;
		private final int code;
		private final Object bean;
		private final String error;

		Answer(ICallBackListeners listener, int code, Object bean, String error) {
			this.listener = listener;
			this.code = code;
			this.bean = bean;
			this.error = error;
		}

		@Override
		public void run() {
			if (error != null) {
				listener.error(error);
			} else {
				listener.callback(code, bean);
			}
		}
	}
}
