package com.dalneno.ad.utils;

public class Preconditions {

	public static void checkNotNull(Object reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
	}
}
