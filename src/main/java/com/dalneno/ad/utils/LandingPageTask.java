/*
 * Runnable that follows the redirect chain of an ad URL and stores the final URL under the given
 * key through AppUtils.saveEntry, but only when that URL is a market or Play Store link. Other
 * outcomes are only logged, and any exception is printed and swallowed.
 */
package com.dalneno.ad.utils;

import android.text.TextUtils;

import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.log.Logger;

import java.net.CookieManager;
import java.util.Map;

class LandingPageTask implements Runnable{
	
	private final String url;
	private final Map headers;
	private final String key;
	
	LandingPageTask(String url,Map headers,String key){
		this.url = url;
		this.headers = headers;
		this.key = key;
	}
	
	@Override
	public void run() {
		try {
			// Each run gets a fresh CookieManager, so cookies set during one resolution do not
			// carry over to another task.
			LandingUrl result = LandingPageResolver.followRedirects(new LandingUrl(url), headers, new CookieManager(), 20000, 20000, 20);
			if(result != null){
				if(!TextUtils.isEmpty(result.getUrl()) &&
						PackageUtils.isMarketUrl(result.getUrl())){
					AppUtils.saveEntry(AdSystemValue.mContext, key, result.getUrl());
					Logger.log("LandingPageHelper","LandingPage Url:"+result.getUrl());
				}
				// The referrer is only logged here; it is not saved.
				if (result.getReferrer() != null) {
					Logger.log("LandingPageHelper","LandingPage Ref:"+result.getReferrer());
				}
			}else{
				Logger.log("LandingPageHelper","LandingPage:null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
