package com.dalneno.ad.mobileads;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import com.dalneno.ad.utils.MethodInvoker;

public class WebViewUtil {

	/**
	 * Calls the {@link WebView#onResume()} method on the supplied {@link WebView} on API levels 11+.
	 * Otherwise, attempts to call it through reflection.
	 *
	 * @param webView the WebView on which to attempt to call {@link WebView#onResume()}
	 */
	@TargetApi(11)
	public static void resume(WebView webView) {
		if (Build.VERSION.SDK_INT >= 11) {
			webView.onResume();
		} else {
			try {
				new MethodInvoker(webView, "onResume").makeAccessible().invoke();
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Calls the {@link WebView#onPause()} method on the supplied {@link WebView} on API levels 11+.
	 * Otherwise, attempts to call it through reflection.
	 * When isFinishing is true, loading is stopped first.
	 *
	 * @param webView the WebView on which to attempt to call {@link WebView#onPause()}
	 */
	@TargetApi(11)
	public static void pause(WebView webView, boolean isFinishing) {
		if (isFinishing) {
			webView.stopLoading();
			webView.loadUrl("");
		}

		if (Build.VERSION.SDK_INT >= 11) {
			webView.onPause();
		} else {
			try {
				new MethodInvoker(webView, "onPause").makeAccessible().invoke();
			} catch (Exception exception) {
			}
		}
	}
	
	public static void setChromeClient(WebView webView){
		webView.setWebChromeClient(new WebChromeClientImpl());
	}
	
}
