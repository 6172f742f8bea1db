package com.dalneno.ad.utils;

/**
 * A landing-page address met while following an ad's redirects, with the page that led to it.
 */
class LandingUrl {
	private final String url;
	private final String referrer;

	LandingUrl(String url) {
		this(url, null);
	}

	LandingUrl(String url, String referrer) {
		this.url = url;
		this.referrer = referrer;
	}

	String getUrl() {
		return url;
	}

	String getReferrer() {
		return referrer;
	}
}
