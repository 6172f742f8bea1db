/*
 * The WebView the SDK builds its ad and landing-page views on.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
    }
}
