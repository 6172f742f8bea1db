/*
 * An ad web view that knows whether the user tapped it: touches fed to `gestureHandler` (by
 * BannerTouchListener) end in `onUserClick`, which marks the view clicked until `clearClick`, so
 * AdUrlOverrideClient can tell a tapped link from a page's own navigation.
 */
package com.dalneno.ad.mobileads;

import android.content.Context;

public class TouchTracker extends AdWebView implements UserClickListener {

    final ClickGestureDetector gestureHandler;
    private boolean clicked = false;

    public TouchTracker(Context context) {
        super(context);
        gestureHandler = new ClickGestureDetector(context, this);
        gestureHandler.setClickListener(this);
    }

    void initialize(boolean showZoomControls) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(showZoomControls);
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    boolean wasClicked() {
        return clicked;
    }

    void clearClick() {
        clicked = false;
    }

    @Override
    public void onUserClick() {
        clicked = true;
    }

    @Override
    public void onTouchCancel() {
        clicked = false;
    }

    @Override
    public boolean canClick() {
        return true;
    }
}
