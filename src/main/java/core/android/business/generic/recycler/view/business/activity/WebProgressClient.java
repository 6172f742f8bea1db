package core.android.business.generic.recycler.view.business.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Reports page load progress from the WebView to the web view fragment's updateProgress, after the
 * default WebChromeClient handling. The fragment is held weakly, so progress that arrives after it
 * is collected is ignored.
 */
class WebProgressClient extends WebChromeClient {
    private WeakReference<WebViewActivity.WebViewFragment> fragmentRef;

    public WebProgressClient(WebViewActivity.WebViewFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (fragmentRef.get() != null) {
            fragmentRef.get().updateProgress(newProgress);
        }
    }
}
