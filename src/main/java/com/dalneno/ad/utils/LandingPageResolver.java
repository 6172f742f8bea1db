package com.dalneno.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.log.Logger;
import com.dalneno.ad.mobileads.AdWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取最终的URL，url预加载
 * 301/302.*Location,200.*Refresh,js.*location,html.*refresh
 * 
 */
public class LandingPageResolver {

	private static final String LOG_TAG = "LandingPageHelper";

	private static final String HEADER_REFRESH_PATTERN = "\\d+;\\s*url\\s*=\\s*(.+)";
	private static final String META_REFRESH_PATTERN = "meta\\s+http-equiv=[\"']refresh[\"']\\s+content=[\"']\\d+;\\s*url\\s*=\\s*[\"']{0,1}(.+?)[\"']{0,1}[\"']|meta\\s+http-equiv=[\"']refresh[\"']\\s+content=[\"']\\d+;\\s*[\"']{0,1}(.+?)[\"']{0,1}[\"']";
	private static final String SCRIPT_LOCATION_PATTERN = "\\.location\\s*=\\s*[\"'](.+?)[\"']|\\.location.replace\\([\"'](.+?)[\"']\\)|\\.location.href\\s*=\\s*[\"'](.+?)[\"']|(market://details.+?)[\"']|[\"'](https://play.google.com/store/apps/details.+?)[\"']";

	/* Helper methods ********************************************************** */

	private static String resolveUrl(String url, HttpURLConnection conn) {
		if (url.startsWith("/")) {
			url = getOrigin(conn.getURL()) + url;
		} else if (!url.contains("://")) {
			url = getOrigin(conn.getURL()) + conn.getURL().getPath().substring(0, conn.getURL().getPath().lastIndexOf("/") + 1) + url;
		}

		return url;
	}

	private static String getOrigin(URL url) {
		return url.getProtocol() + "://" + url.getAuthority();
	}

	private static String getOriginAndPath(URL url) {
		return getOrigin(url) + url.getPath();
	}

	/* Async **************************************************************** */
	/**
	 * 预加载Url
	 */
	public static void preload(String url) {
		String stringMd5 = Md5Utils.stringMd5(url);
		if (PackageUtils.isMarketUrl(url) || AppUtils.hasValidEntry(AdSystemValue.mContext, stringMd5)) {
			return;
		}
		Map<String, String> customHeaders = new HashMap<String, String>();
		customHeaders.put("User-Agent", AdSystemValue.ua);
		new Thread(new LandingPageTask(url, customHeaders, stringMd5)).start();
	}

	/**
	 * 解决重定向
	 */
	static <T extends HttpURLConnection> LandingUrl followRedirects(LandingUrl lUrl, Map<String, String> customHeaders, CookieManager cm, int connectTimeout, int readTimeout, int remainingRedirects) throws IOException, URISyntaxException {

		if (cm == null) {
			throw new NullPointerException("cookieManager is null");
		}

		if (remainingRedirects <= 0) {
			return lUrl;
		}

		// Redirects are followed manually so that cookies are sent
		// and HTTPS to HTTP redirects are allowed.

		HttpURLConnection conn = null;
		BufferedReader rd = null;

		try {

			if (lUrl.getUrl().startsWith("https://play.google.com/store/apps/details?")) {
				return lUrl; // the Play Store url is final
			} else if (lUrl.getUrl().startsWith("http:") || lUrl.getUrl().startsWith("https:")) {
				URL url = new URL(lUrl.getUrl().replaceAll(" ", "%20"));
				conn = (HttpURLConnection) url.openConnection();
				conn.setInstanceFollowRedirects(false);

				// Add any custom headers
				if (customHeaders != null) {
					for (Map.Entry<String, String> header : customHeaders.entrySet()) {
						conn.addRequestProperty(header.getKey(), header.getValue());
					}
				}

				// No Referer header when going from HTTPS to HTTP.
				if (lUrl.getReferrer() != null) {
					URL from = new URL(lUrl.getReferrer());
					if (!from.getProtocol().equals("https") || !url.getProtocol().equals("http")) {
						conn.addRequestProperty("Referer", lUrl.getReferrer());
					}
				}

				if (conn.getRequestProperty("Cookie") == null) {
					List<HttpCookie> cookies = cm.getCookieStore().get(new URI(getOriginAndPath(conn.getURL())));
					if (cookies != null && !cookies.isEmpty()) {
						StringBuilder cookieString = new StringBuilder();
						for (int i = 0; i < cookies.size(); i++) {
							HttpCookie cookie = cookies.get(i);
							cookieString.append(cookie.getName()).append("=").append(cookie.getValue());

							if (i < cookies.size() - 1) {
								cookieString.append(";");
							}
						}
						conn.addRequestProperty("Cookie", cookieString.toString());
					}
				}

				if (connectTimeout > 0) {
					conn.setConnectTimeout(connectTimeout);
				}

				if (readTimeout > 0) {
					conn.setReadTimeout(readTimeout);
				}

				conn.connect();

				// HTTP 3xx
				final int status = conn.getResponseCode();
				cm.put(new URI(getOriginAndPath(conn.getURL())), conn.getHeaderFields());
				if (status >= 300 && status < 400) {
					// Found 3xx.
					String loc = conn.getHeaderField("Location");
					if (TextUtils.isEmpty(loc)) {
						loc = conn.getHeaderField("location");
					}
					if (TextUtils.isEmpty(loc)) {
						loc = conn.getHeaderField("LOCATION");
					}
					loc = resolveUrl(loc, conn);

					LandingUrl location = new LandingUrl(loc, lUrl.getReferrer());

					Logger.log(LOG_TAG, "Found 3xx Url: " + location.getUrl());
					return followRedirects(location, customHeaders, cm, connectTimeout, readTimeout, --remainingRedirects);
				} else {
					final int contentLength = conn.getContentLength();
					final String contentType = conn.getContentType();

					Logger.log(LOG_TAG, "Content-Length:" + contentLength);
					Logger.log(LOG_TAG, "Content-Type:" + contentType);

					String urlStr = conn.getHeaderField("Refresh");
					if (TextUtils.isEmpty(urlStr)) {
						urlStr = conn.getHeaderField("refresh");
					}
					if (TextUtils.isEmpty(urlStr)) {
						urlStr = conn.getHeaderField("REFRESH");
					}
					if (urlStr != null) {
						System.out.println("Found Refresh Rield: getHeaderField Refresh Not Null");

						Pattern headerRefreshPattern = Pattern.compile(HEADER_REFRESH_PATTERN, Pattern.CASE_INSENSITIVE);
						Matcher matcher = headerRefreshPattern.matcher(urlStr);
						if (matcher.find()) {
							String value = matcher.group(1);
							value = resolveUrl(value, conn);

							System.out.println("Found Refresh Rield: " + value);
							return followRedirects(new LandingUrl(value, conn.getURL().toString()), customHeaders, cm, connectTimeout, readTimeout, --remainingRedirects);
						} else {
							System.out.println("Found Refresh Rield: Matcher Fail");
						}
					}

					lUrl = new LandingUrl(conn.getURL().toString(), lUrl.getReferrer());
					if (contentLength < 1024 * 100 && (contentType == null || contentType.contains("text/html") || contentType.contains("text/javascript") || contentType.contains("application/json") || contentLength > -1)) {
						rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

						String lineStr;
						String allLineStr = "";
						while ((lineStr = rd.readLine()) != null) {
							allLineStr += lineStr;
						}

						String value = null;
						Pattern pattern;
						Matcher matcher;

						// Parse html tags and javascript for a "Refresh" directive.
						pattern = Pattern.compile(META_REFRESH_PATTERN, Pattern.CASE_INSENSITIVE);
						matcher = pattern.matcher(allLineStr);
						if (matcher.find()) {
							value = matcher.group(1);
							if (TextUtils.isEmpty(value)) {
								value = matcher.group(2);
							}
							value = resolveUrl(Html.fromHtml(value).toString(), conn);
							return followRedirects(new LandingUrl(value, conn.getURL().toString()), customHeaders, cm, connectTimeout, readTimeout, --remainingRedirects);
						} else {
							boolean allEqual = true;
							pattern = Pattern.compile(SCRIPT_LOCATION_PATTERN, Pattern.CASE_INSENSITIVE);
							matcher = pattern.matcher(allLineStr);
							while (matcher.find() && allEqual) {
								String found = matcher.group(1);

								if (TextUtils.isEmpty(found)) {
									found = matcher.group(2);
								}
								if (TextUtils.isEmpty(found)) {
									found = matcher.group(3);
								}
								if (TextUtils.isEmpty(found)) {
									found = matcher.group(4);
								}
								if (TextUtils.isEmpty(found)) {
									found = matcher.group(5);
								}

								if (value == null) {
									value = found;
								} else {
									allEqual = value.equals(found);
								}
							}

							if (value != null && allEqual) {
								value = resolveUrl(Html.fromHtml(value).toString(), conn);
								return followRedirects(new LandingUrl(value, conn.getURL().toString()), customHeaders, cm, connectTimeout, readTimeout, --remainingRedirects);
							}
						}
					}
				}
			}

			return lUrl;
		} catch (MalformedURLException e) {
			return new LandingUrl(conn.getURL().toString(), lUrl.getReferrer());
		} finally {
			if (rd != null) {
				rd.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static void loadInWebView(String url) {
		if (AdSystemValue.mContext == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String stringMd5 = Md5Utils.stringMd5(url);
		if (PackageUtils.isMarketUrl(url) || AppUtils.hasValidEntry(AdSystemValue.mContext, stringMd5)) {
			return;
		}
		AdWebView webView = new AdWebView(AdSystemValue.mContext);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RedirectWebViewClient(webView, new UrlResolveCallback(stringMd5, webView), url));
		webView.loadUrl(url);
	}

	public static void loadOnMainThread(String url) {
		if (AdSystemValue.mContext == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String stringMd5 = Md5Utils.stringMd5(url);
		if (PackageUtils.isMarketUrl(url) || AppUtils.hasValidEntry(AdSystemValue.mContext, stringMd5)) {
			return;
		}
		CountDownLatch latch = new CountDownLatch(1);
		Handler mainHandler = new Handler(Looper.getMainLooper());
		UrlResolveTask task = new UrlResolveTask(url, stringMd5, latch);
		mainHandler.post(task);
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
