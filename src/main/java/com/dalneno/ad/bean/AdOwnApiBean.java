/*
 * Describes one item that AdResponseBean parses when the item's adNetType is 5. parseJson
 * overwrites all five fields on each call, so parsing again replaces the values rather than
 * merging them. A null jo throws NullPointerException, which is not caught here.
 */
package com.dalneno.ad.bean;

import org.json.JSONObject;

public class AdOwnApiBean extends AdBaseBean {
	private int adNetType;
	private int drawType;
	private String adApiUrl = "";
	private String className = "";
	private int creativeType;

	public String getAdApiUrl() {
		return adApiUrl;
	}

	public void setCreativeType(int creativeType) {
		this.creativeType = creativeType;
	}

	public void setAdApiUrl(String adApiUrl) {
		this.adApiUrl = adApiUrl;
	}

	public void parseJson(JSONObject jo) {
		adNetType = jo.optInt("adNetType");
		className = jo.optString("className");
		creativeType = jo.optInt("creativeType");
		// The JSON key is spelled adAPIUrl; a key spelled adApiUrl is not read, and a missing key
		// yields "".
		adApiUrl = jo.optString("adAPIUrl");
		drawType = jo.optInt("drawType");
	}

	public String getClassName() {
		return className;
	}

	public void setAdNetType(int adNetType) {
		this.adNetType = adNetType;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getCreativeType() {
		return creativeType;
	}

	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}

	public int getAdNetType() {
		return adNetType;
	}

	public int getDrawType() {
		return drawType;
	}
}
