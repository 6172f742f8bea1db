package com.dalneno.ad.utils;

/**
 * Fills the macros of the ad server's tracking and click URLs: "__INDEX__" is the ad's place in
 * the list the app got (1 for a single ad); in request and fill tracking "__UID__", "__CH__" and
 * "__ST__" are the values ReqTracker is given.
 */
public class UrlMacroUtils {

	public static String applyIndex(String url, int index) {
		return url == null ? null : url.replace("__INDEX__", String.valueOf(index));
	}

	public static String applyRequestMacros(String url, String uid, String ch, String st) {
		if (url == null) {
			return null;
		}
		return url.replace("__UID__", encode(uid)).replace("__CH__", encode(ch)).replace("__ST__", encode(st));
	}

	private static String encode(String value) {
		try {
			return java.net.URLEncoder.encode(value == null ? "" : value, "utf-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}
