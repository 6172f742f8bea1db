package com.dalneno.ad.utils;

import com.dalneno.ad.mobileads.HtmlStyleHelper;

/**
 * The HTML page that shows one image (a GIF ad) filling its web view.
 */
public class HtmlUtil {

	public static String imageHtml(String src) {
		return HtmlStyleHelper.wrapHtml("<img src=\"" + src + "\"/>");
	}
}
