/*
 * Opens a web page in an embedded WebView. start builds an intent whose extras carry the URL.
 * onCreate reuses a fragment already in the container or adds a new WebViewFragment built from the
 * URL and ad id. WebViewFragment loads the page, shows load progress and the page title in its
 * titlebar, and opens download links in an external app instead of downloading them. Back steps
 * through history or destroys the WebView and finishes. The activity forwards key presses to the
 * fragment and empties its window on destroy.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;
import core.android.business.generic.recycler.view.business.listeners.TitlebarFragment;
import core.android.business.view.titlebar.TitlebarViewCommon;
import core.android.library.stats.EventLogger;

import java.lang.reflect.Field;

public class WebViewActivity extends SinglePageFragmentActivity {
	private final boolean debug = false;
	private final String TAG = getClass().getSimpleName();
	private Fragment webFragment = null;

	public static Intent createIntent(Context from, Bundle args) {
		Intent intent = new Intent(from, WebViewActivity.class);
		intent.putExtras(args);
		return intent;
	}

	public static void start(Context from, String url) {
		Intent intent = createIntent(from, buildArguments(url));
		from.startActivity(intent);
	}

	public static Bundle buildArguments(String url) {
		Bundle bundle = new Bundle();
		bundle.putString(WebViewFragment.ARG_URL, url);
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.common_fragment_layout);
		Intent intent = getIntent();
		String url = intent.getStringExtra(WebViewFragment.ARG_URL);
		String adwebId = intent.getStringExtra(WebViewFragment.EXTRA_ADWEB_ID);
		EventLogger.reportPushMessage(this, getIntent());
		// After a configuration change the fragment manager restores the fragment, so looking it
		// up first avoids adding a second copy.
		Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.container);
		webFragment = fragment;
		if (fragment == null) {
			fragment = WebViewFragment.newInstance(url, adwebId);
			webFragment = fragment;
			getSupportFragmentManager().beginTransaction().add(ViewIds.container, fragment).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the base onDestroy, removes every view from the window's decor view.
		ViewGroup vg = (ViewGroup) WebViewActivity.this.getWindow().getDecorView();
		vg.removeAllViews();
		webFragment = null;
	}

	public static class WebViewFragment extends TitlebarFragment implements View.OnClickListener {
		private String webPath = null;
		private WebView browserView;
		/**
		 * The same key names the URL both in the intent extras (buildArguments, onCreate) and in
		 * the fragment arguments.
		 */
		public static final String ARG_URL = "web";
		public static final String ARG_ADWEB = "AdWeb";
		/**
		 * Intent extra key read by onCreate; newInstance then stores that value under ARG_ADWEB.
		 */
		public static final String EXTRA_ADWEB_ID = "extra_adweb_id";
		private ProgressBar progressBar;

		public static WebViewFragment newInstance(String url, String adwebId) {
			WebViewFragment fragment = new WebViewFragment();
			Bundle bundle = new Bundle();
			bundle.putString(ARG_URL, url);
			bundle.putString(ARG_ADWEB, adwebId);
			fragment.setArguments(bundle);
			return fragment;
		}

		/**
		 * Chooses the page: a non-empty ad id wins over the URL argument, and a path saved in
		 * onSaveInstanceState wins over both. The WebView gets JavaScript turned on and file
		 * access turned off. The clients and the download listener are installed only when a path
		 * exists.
		 */
		private void initWebView(View view, Bundle savedInstanceState) {
			Bundle bundle = this.getArguments();
			String AdWebId = bundle.getString(ARG_ADWEB);
			if (AdWebId == null || TextUtils.equals(AdWebId, "")) {
				webPath = bundle.getString(ARG_URL);
			} else {
				webPath = AdWebId;
			}
			if (savedInstanceState != null) {
				webPath = savedInstanceState.getString("WEBPATH");
			}
			progressBar = (ProgressBar) view.findViewById(ViewIds.progressbar);
			browserView = (WebView) view.findViewById(ViewIds.webview);
			WebSettings settings = browserView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setAllowFileAccess(false);
			if (webPath != null) {
				if (webPath.startsWith("http")) {
					browserView.loadUrl(webPath);
				} else {
					browserView.loadUrl("http://" + webPath);
				}
				// 使用自定义的WebViewClient
				browserView.setWebViewClient(new WebClient());
				// 使用自定义的WebChromeClient
				browserView.setWebChromeClient(new WebProgressClient(this));
				browserView.setDownloadListener(new WebDownloadListener(this));
			}
		}

		/**
		 * Returning false makes the WebView load every link itself rather than passing it
		 * elsewhere.
		 */
		private static class WebClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		}

		/**
		 * Shows the bar while loading and hides it once progress reaches the bar's maximum. With a
		 * maximum of 100, progress 40 keeps the bar visible and 100 hides it.
		 */
		void updateProgress(int progress) {
			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(progress);
			if (progressBar.getProgress() == progressBar.getMax()) {
				progressBar.setVisibility(View.GONE);
			}
		}

		/**
		 * Hands the URL to whatever app handles ACTION_VIEW; if no app handles it, startActivity
		 * throws ActivityNotFoundException.
		 */
		void openInBrowser(String url) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the titlebar back button is handled. It steps back in the page history, or,
			// when there is no history, destroys the WebView and finishes the activity.
			if (id == ViewIds.appgame_detail_back) {
				if (browserView.canGoBack())
					browserView.goBack();//返回上一页面
				else {
					browserView.removeAllViews();
					browserView.destroy();
					WebViewFragment.this.getActivity().finish();
				}
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(LayoutResources.webview_layout, container,
					false);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Clears the back button's listener so the titlebar no longer calls into this fragment
			// after its view is gone.
			this.getTitlebar().backButton.setOnClickListener(null);
		}

		/**
		 * Reads its own browserView field by reflection, then clears and destroys the WebView. Any
		 * failure, including a null field, is caught and printed.
		 */
		@Override
		public void onDetach() {
			super.onDetach();
			try {
				Field field;
				field = this.getClass().getDeclaredField("browserView");
				field.setAccessible(true);// 打开访问权限
				WebView webView = (WebView) field.get(this);// 拿到具体对象
				webView.removeAllViews();
				webView.destroy();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			} catch (IllegalAccessException e3) {
				e3.printStackTrace();
			} catch (Exception e4) {
				e4.printStackTrace();
			}
		}

		/**
		 * Returns true only when it went back in history. On the first page it destroys the
		 * WebView and finishes the activity, yet still returns false, as it does for every other
		 * key.
		 */
		public boolean handleBackKey(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (browserView.canGoBack()) {
					browserView.goBack();//返回上一页面
					return true;
				} else {
					browserView.removeAllViews();
					browserView.destroy();
					WebViewFragment.this.getActivity().finish();
				}
			}
			return false;
		}

		@Override
		public void onPause() {
			super.onPause();
			if (browserView != null) {
				try {
					browserView.stopLoading();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			if (browserView != null) {
				// Each resume reloads the current page, including the first resume after creation.
				browserView.reload();
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Read back by initWebView, where it overrides the path chosen from the arguments.
			outState.putString("WEBPATH", webPath);
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			// The fixed webview title set below is replaced once onReceivedTitle reports the
			// page's title.
			this.setTitlebar((TitlebarViewCommon) view.findViewById(ViewIds.titlebar));
			initWebView(view, savedInstanceState);
			this.getTitlebar().setTitle(getString(StringIds.webview_title));
			this.getTitlebar().showBackButton();
			this.getTitlebar().hideActionButtons();
			getTitlebar().backButton.setOnClickListener(this);
		}

		/**
		 * 定制WebChromeClient
		 */
		class WebProgressClient extends WebChromeClient {
			private WebViewFragment webViewFragment;

			public WebProgressClient(WebViewFragment fragment) {
				this.webViewFragment = fragment;
			}

			@Override
			public void onReceivedIcon(WebView view, android.graphics.Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Replaces the titlebar text with the page title and repeats the back-button and
				// action-button setup.
				webViewFragment.getTitlebar().setTitle(title);
				webViewFragment.getTitlebar().showBackButton();
				webViewFragment.getTitlebar().hideActionButtons();
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Calls updateProgress on the enclosing fragment instance.
				updateProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		}

		/**
		 * 实现自定DownloadListener接口从而替代现在的WebView默认的下载模式.
		 */
		private class WebDownloadListener implements DownloadListener {

			private WebViewFragment webViewFragment;

			public WebDownloadListener(WebViewFragment fragment) {
				this.webViewFragment = fragment;
			}

			/**
			 * Instead of downloading, opens the file's URL in an external app; the user agent,
			 * content disposition, MIME type and length are ignored.
			 */
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// 使用直接打开外部链接的方式来替换原先的下载方式.
				openInBrowser(url);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Forwards every key to the fragment when it is a WebViewFragment. The fragment's result
		// is ignored, and false is returned whatever the fragment did.
		if (webFragment != null && webFragment instanceof WebViewFragment) {
			((WebViewFragment) webFragment).handleBackKey(keyCode, event);
		}
		return false;
	}
}
