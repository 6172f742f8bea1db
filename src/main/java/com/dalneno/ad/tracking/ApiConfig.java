package com.dalneno.ad.tracking;

public class ApiConfig {

	public static final String BASE_URL = "http://api.adservice.example/v1/a";

}
