package com.dalneno.ad.tracking;

public class ApiConfig {

	public static final String BASE_URL = "http://api.adservice.example/v1/a";

	/**
	 * Where ad requests go: the ad server named by the system property "ad.server" (for example
	 * http://127.0.0.1:8123) under BASE_URL's path, or BASE_URL itself when it is not set.
	 */
	public static String getBaseUrl() {
		String server = System.getProperty("ad.server");
		if (server == null || server.length() == 0) {
			return BASE_URL;
		}
		return server + "/v1/a";
	}

}
