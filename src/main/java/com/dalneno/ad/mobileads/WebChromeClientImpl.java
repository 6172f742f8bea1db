/*
 * Answers every JavaScript alert, confirm, prompt and before-unload dialog without showing UI. It
 * logs the message, confirms the result at once, and returns true so the web view shows no dialog
 * of its own.
 */
package com.dalneno.ad.mobileads;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalneno.ad.log.Logger;

class WebChromeClientImpl extends WebChromeClient {

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		Logger.print(message);
        // The result must be answered; the page stays blocked until the JsResult is confirmed or
        // cancelled.
        result.confirm();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		Logger.print(message);
        result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		Logger.print(message);
        result.confirm();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		Logger.print(message);
        result.confirm();
		return true;
	}
	

}
