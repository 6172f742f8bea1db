package com.dalneno.ad.tracking;

import android.text.TextUtils;

import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.utils.UrlMacroUtils;

import java.util.List;

public class ReqTracker {

	/**
	 * 子线程静默执行
	 *
	 * @param url
	 */
	private void sendInBackground(String url) {
		new Thread(new ReqUrlTask(this, url)).start();
	}

	/**
	 * 追踪广告请求;
	 * 
	 * @param requestTracks
	 * @param uid
	 */
	public void trackRequests(List<TrackBean> requestTracks, String uid) {
		if (requestTracks == null)
			return;

		for (int i = 0; i < requestTracks.size(); i++) {
			if (requestTracks.get(i).getType() != 2) {
				String reqTrackUrl = requestTracks.get(i).getReqtrackUrl();
				reqTrackUrl = UrlMacroUtils.applyRequestMacros(reqTrackUrl, uid, "", "");
				if (!TextUtils.isEmpty(reqTrackUrl)) {
					reqTrackUrl += ("&st=" + System.currentTimeMillis());
					sendInBackground(reqTrackUrl);
				}
			}
		}
	}

	/**
	 * 追踪广告请求;
	 * 
	 * @param requestTracks
	 * @param uid
	 * @param filterCh
	 * @param filterSt
	 */
	public void trackRequestsWithFilter(List<TrackBean> requestTracks,
			String uid, String filterCh, String filterSt)  {
		if (requestTracks == null)
			return;

		for (int i = 0; i < requestTracks.size(); i++) {
			if (requestTracks.get(i).getType() != 2) {
				String filtrackUrl = requestTracks.get(i).getFiltrackUrl();
				filtrackUrl = UrlMacroUtils.applyRequestMacros(filtrackUrl, uid, filterCh,
						filterSt);
				if (!TextUtils.isEmpty(filtrackUrl)) {
					filtrackUrl += ("&st=" + System.currentTimeMillis());
					sendInBackground(filtrackUrl);
				}
			}
		}
	}

}
