/*
 * Puts a style rule that stretches every img to full width and height in front of the given HTML;
 * null or empty input is returned unchanged.
 */
package com.dalneno.ad.mobileads;

import android.text.TextUtils;

public class HtmlStyleHelper {

	public static String wrapHtml(String html) {
		if(TextUtils.isEmpty(html)) 
			return html;
		String prefix = "<style text=\"text/css\">img {width:100% ; height:100%}</style>";
		html = prefix + html;
		return html;
	}
	
}
