package com.dalneno.ad.utils;

/**
 * Outcome of resolving an ad's landing page in a web view: the app-market URL it led to, or none.
 */
interface ResolveCallback {
	void onResult(String url);

	void onEmpty();
}
