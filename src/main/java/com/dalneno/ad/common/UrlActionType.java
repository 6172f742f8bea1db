/*
 * The kinds of URL an ad web view may be asked to load.
 */
package com.dalneno.ad.common;

public enum UrlActionType {
    HANDLE_DALNENO_SCHEME,
    IGNORE_ABOUT_SCHEME,
    HANDLE_PHONE_SCHEME,
    OPEN_APP_MARKET,
    OPEN_NATIVE_BROWSER,
    OPEN_IN_APP_BROWSER,
    HANDLE_SHARE_TWEET,
    FOLLOW_DEEP_LINK_WITH_FALLBACK,
    FOLLOW_DEEP_LINK
}
