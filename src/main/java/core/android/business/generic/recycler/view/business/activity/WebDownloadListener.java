package core.android.business.generic.recycler.view.business.activity;

import android.webkit.DownloadListener;

import java.lang.ref.WeakReference;

/**
 * Hands WebView downloads to the web view fragment's openInBrowser. The fragment is held weakly,
 * so this listener does not keep it reachable; once it is collected, download requests are
 * dropped.
 */
class WebDownloadListener implements DownloadListener {
    private WeakReference<WebViewActivity.WebViewFragment> fragmentRef;

    public WebDownloadListener(WebViewActivity.WebViewFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (fragmentRef.get() != null) {
            fragmentRef.get().openInBrowser(url);
        }
    }
}
