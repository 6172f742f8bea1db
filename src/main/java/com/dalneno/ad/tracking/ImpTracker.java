package com.dalneno.ad.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.utils.UrlMacroUtils;

import java.util.List;

public class ImpTracker {

	public static final String TYPE_1 = "1";
	public static final String TYPE_2 = "2";

	public static final String FLAG_1 = "1";
	public static final String FLAG_2 = "2";

	/**
	 * 子线程静默执行
	 *
	 * @param url
	 */
	private void sendInBackground(String url) {
		new Thread(new ImpUrlTask(this, url)).start();

	}

	/**
	 * 发送imp代码;
	 *
	 * @param context
	 * @param track
	 */
	public void openImpInWebView(Context context, TrackBean track) {
		new Handler(Looper.getMainLooper())
				.post(new ImpWebLoader(this, context, track));
	}

	/**
	 * 追踪广告展示;
	 *
	 * @param context
	 * @param trackList
	 * @param uid
	 */
	public void trackImpressions(Context context, List<TrackBean> trackList,
			String uid) {
		if (trackList == null)
			return;

		for (int i = 0; i < trackList.size(); i++) {
			TrackBean track = trackList.get(i);
			if (track.getType() == 2) {
				openImpInWebView(context, track);
			} else {
				String impTrackUrl = trackList.get(i).getImptrackUrl();
				impTrackUrl = UrlMacroUtils.applyIndex(impTrackUrl, 1);
				if (!TextUtils.isEmpty(impTrackUrl)) {
					impTrackUrl += ("&suc=" + uid + "&st=" + System
							.currentTimeMillis());
					sendInBackground(impTrackUrl);
				}
			}
		}
	}

	/**
	 * 追踪广告展示;
	 *
	 * @param context
	 * @param trackList
	 * @param uid
	 * @param filter
	 */
	public void trackImpressionsWithFilter(Context context,
			List<TrackBean> trackList, String uid, String filter) {
		if (trackList == null)
			return;

		for (int i = 0; i < trackList.size(); i++) {
			TrackBean track = trackList.get(i);
			if (track.getType() == 2) {
				openImpInWebView(context, track);
			} else {
				String impTrackUrl = trackList.get(i).getImptrackUrl();
				impTrackUrl = UrlMacroUtils.applyIndex(impTrackUrl, 1);
				if (!TextUtils.isEmpty(impTrackUrl)) {
					impTrackUrl += ("&suc=" + uid + "&st=" + System
							.currentTimeMillis());
					// 自定义点击过滤
					impTrackUrl = impTrackUrl + "&fil=" + filter;
					sendInBackground(impTrackUrl);
				}
			}
		}
	}
}
