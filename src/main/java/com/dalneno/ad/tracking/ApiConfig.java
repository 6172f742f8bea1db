package com.dalneno.ad.tracking;

public class ApiConfig {

	public static final String BASE_URL = "http://api.adservice.example/v1/a";

	/** The ad server named by the system property "ad.server" (e.g. http://localhost:8123), read once. */
	private static final String server = System.getProperty("ad.server");

	/** Where ad requests go: BASE_URL's path on that server, or BASE_URL itself when it is not set. */
	public static String getBaseUrl() {
		if (server == null || server.length() == 0) {
			return BASE_URL;
		}
		return server + "/v1/a";
	}

}
