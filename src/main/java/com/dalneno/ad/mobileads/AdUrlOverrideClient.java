/*
 * Intercepts every URL the web view tries to load. When the host reports a click, it tells the
 * listener, clears the click state and opens the URL outside the web view through PackageUtils.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.ad.common.UrlActionType;
import com.dalneno.ad.utils.PackageUtils;

import java.util.EnumSet;

class AdUrlOverrideClient extends WebViewClient {
    private final EnumSet<UrlActionType> urlSchemes = EnumSet.of(UrlActionType.HANDLE_DALNENO_SCHEME,
														UrlActionType.IGNORE_ABOUT_SCHEME,
														UrlActionType.HANDLE_PHONE_SCHEME,
														UrlActionType.OPEN_APP_MARKET,
														UrlActionType.OPEN_NATIVE_BROWSER,
														UrlActionType.OPEN_IN_APP_BROWSER,
														UrlActionType.HANDLE_SHARE_TWEET,
														UrlActionType.FOLLOW_DEEP_LINK_WITH_FALLBACK,
														UrlActionType.FOLLOW_DEEP_LINK);
    private AdViewListener listener;
    private TouchTracker host;
    private final Context context;

    AdUrlOverrideClient(AdViewListener listener, TouchTracker host) {
        this.listener = listener;
        this.host = host;
        this.context = host.getContext();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Only navigations caused by a user click are forwarded; all others are swallowed
        if (this.host.wasClicked()) {
            this.listener.onClicked();
            // The click state is cleared before the URL opens, so a later redirect is forwarded
            // only if wasClicked reports true again.
            this.host.clearClick();
            PackageUtils.openWithBestBrowser(this.context, url);
        }
        // Returning true stops the web view from loading the URL itself, on the click path as
        // well.
        return true;
    }
}
