/*
 * Hands the tracking entries and click id to a new ReqTracker on each call; the extras variant
 * also passes mte and ctime to trackRequestsWithFilter.
 */
package com.dalneno.ad.utils;

import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.tracking.ReqTracker;

import java.util.List;

public class TrackReporter {

	public static void reportTracks(List<TrackBean> tracks,String clickId)
	{
		ReqTracker tracker = new ReqTracker();
		tracker.trackRequests(tracks,clickId);
	}
	
	public static void reportTracksWithExtras(List<TrackBean> tracks,String clickId,String mte,String ctime)
	{
		ReqTracker tracker = new ReqTracker();
		tracker.trackRequestsWithFilter(tracks,clickId,mte,ctime);
	}
}
