/*
 * Describes one item that AdResponseBean parses when its adNetType is 2: adPid, packageName,
 * className, creative and draw type codes, and a TrackBean list.
 */
package com.dalneno.ad.bean;

import com.dalneno.ad.unproguard.IUnProguard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdResponseSdkBean extends AdBaseBean implements IUnProguard {

	private int adnetType;
	private String adPid;
	private String packageName;
	private String className;
	private int creativeType;
	private int drawType;
	/**
	 * Starts empty rather than null; setTracks swaps in the caller's list, which the next parse
	 * clears.
	 */
	private List<TrackBean> tracks = new ArrayList<>();

	public int getAdnetType() {
		return adnetType;
	}

	public void setAdnetType(int adnetType) {
		this.adnetType = adnetType;
	}

	public String getAdPid() {
		return adPid;
	}

	public void setAdPid(String adPid) {
		this.adPid = adPid;
	}


	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getCreativeType() {
		return creativeType;
	}

	public void setCreativeType(int creativeType) {
		this.creativeType = creativeType;
	}

	public int getDrawType() {
		return drawType;
	}

	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}

	public List<TrackBean> getTracks() {
		return tracks;
	}

	public void setTracks(List<TrackBean> tracks) {
		this.tracks = tracks;
	}

	/**
	 * Overwrites every field on each call, and tracks are cleared then refilled from
	 * AdResponseBean.getTracks, so parsing again replaces rather than appends. Missing keys give 0
	 * or "", a missing tracks array leaves tracks empty, and a null jb throws an uncaught
	 * NullPointerException.
	 */
	public void initParseJson(JSONObject jb) {
		this.adnetType = jb.optInt("adNetType");
		this.adPid = jb.optString("adPid");
		this.packageName = jb.optString("packageName");
		this.className = jb.optString("className");
		this.creativeType = jb.optInt("creativeType");
		this.drawType = jb.optInt("drawType");
		this.tracks.clear();
		this.tracks.addAll(AdResponseBean.getTracks(jb.optJSONArray("tracks")));

	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
