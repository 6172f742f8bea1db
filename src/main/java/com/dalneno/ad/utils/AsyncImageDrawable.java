package com.dalneno.ad.utils;

/**
 * A placeholder drawable that knows the image request meant to replace it.
 */
interface AsyncImageDrawable {
	ImageLoadRequest getRequest();

	void clearRequest();
}
