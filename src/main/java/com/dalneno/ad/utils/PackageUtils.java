/*
 * Static helpers for opening ad links and checking installed apps. openLink and
 * openLinkWithFallback first swap the URL for a cached one stored under its MD5. They then send
 * market links to openInPlayStore and other links to the in-app browser or to openWithBestBrowser.
 * openWithBestBrowser tries Chrome, then the resolved default browser, then a plain ACTION_VIEW
 * intent. openInPlayStore falls back to that same plain intent when Google Play is absent. Launch
 * failures in startComponent and openInSystemBrowser post a BrowserLaunchFailedRunnable to the
 * main looper.
 */
package com.dalneno.ad.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalneno.ad.common.DalnenoBrowser;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用跳转相关功能统一封装
 */
public class PackageUtils {

	public static final String[] PLAY_STORE_HOSTS = {
			"play.google.com",
			"market.android.com"
	};
	
	public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	/**
	 * 获取当前设备默认浏览器
	 */
	public static ActivityInfo getDefaultBrowser(Context context) {
		// Returned as null when no activity handles a browsable http view intent or when any
		// lookup throws.
		ActivityInfo defaultBrowser = null;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE); 
			// A bare http URI with no MIME type matches activities that register as handlers for
			// web links.
			intent.setDataAndType(Uri.parse("http://"),null);
			
			List<ResolveInfo> browserInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
			// The resolved default is matched against the queried list by package and class; if it
			// matches none of them, the first queried browser is kept.
			ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if(browserInfos.size() > 0){
				defaultBrowser = browserInfos.get(0).activityInfo;
				if (resolved != null && resolved.activityInfo != null) {
					for (ResolveInfo info : browserInfos) {
						if (info.activityInfo != null
								&& resolved.activityInfo.packageName.equals(info.activityInfo.packageName)
								&& resolved.activityInfo.name.equals(info.activityInfo.name)) {
							defaultBrowser = info.activityInfo;
							break;
						}
					}
				}
				String packageName = defaultBrowser.packageName;
				String className = defaultBrowser.name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultBrowser;
	}
	
	/**
	 * 打开链接：优先使用缓存的落地页地址，市场链接交给Google Play，其余链接使用内置浏览器
	 */
	public static void openLink(Context context, String url, int adOpenModel){

		// The cache is looked up by the MD5 of the original URL; a missing or empty entry leaves
		// the URL unchanged.
		String tempUrl = SharedPrefsHelper.getString2(context, Md5Utils.stringMd5(url));

		if(!TextUtils.isEmpty(tempUrl)){
			url = tempUrl;
		}

		if(isMarketUrl(url)){
			openInPlayStore(context, url);
		}else{
			DalnenoBrowser.openUrl(context, url, adOpenModel);
		}

	}

	public static void startComponent(Context context, String packageName, String className, String url) {
		Intent intent = null;
		try {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.setClassName(packageName, className);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
			// otherwise the launch is rejected.
			if (context != null && !(context instanceof Activity)){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// A null context or an unresolvable component throws here, and the catch then posts
			// the failure notice.
			context.startActivity(intent);
		} catch (Exception e) {
			// Posting to the main looper runs the failure notice on the UI thread even when this
			// method is called from a background thread.
			if (intent != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
				new Handler(Looper.getMainLooper()).post(new BrowserLaunchFailedRunnable(context));
			}
		}
	}

	/**
	 * 判断包是否已安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean result = false;
		// A null context or empty package name returns false without querying the package manager.
		if (context != null && !TextUtils.isEmpty(packageName)) {
			PackageManager packageManager = context.getPackageManager();
			try {
				// A missing package makes getPackageInfo throw NameNotFoundException, which the
				// catch turns into false.
				PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				if(info != null){
					result = true;
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}
	
	public static boolean isComponentAvailable(Context context, String packageName, String className) {
		boolean result = false;
		if (context != null && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
			Intent intent = new Intent();
			intent.setClassName(packageName, className);
			// An explicit class name resolves only if that activity exists; null means it does
			// not.
			ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
			if (info != null) {
				result = true;
			}
		}
		return result;
	}

	public static String[] parseIdAndReferrer(String url){
		// Both slots default to empty strings, so callers always get a two-element array, even
		// when nothing matches or an error occurs.
		String[] idAndReferrer = {"", ""};
		try {
			Pattern p = Pattern.compile("id=([^&]*)", Pattern.CASE_INSENSITIVE);
			Matcher matcher = p.matcher(url);
			if (matcher.find()) {
				idAndReferrer[0] =  matcher.group(1);
			}

			p = Pattern.compile("referrer=([^&]*)", Pattern.CASE_INSENSITIVE);
			matcher = p.matcher(url);
			if (matcher.find()) {
				// Only the referrer is URL-decoded as UTF-8; a malformed escape throws, leaving
				// that slot empty while the id keeps its match.
				idAndReferrer[1] =  URLDecoder.decode(matcher.group(1), "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idAndReferrer;
	}

	/**
	 * 使用Google Play打开指定链接
	 * @param context
	 * @param url
	 */
	public static void openInPlayStore(Context context, String url){
		if(isPackageInstalled(context, GOOGLE_PLAY_PACKAGE)){
			try {
				// getLaunchIntentForPackage can return null; the resulting exception on the next
				// line is caught and nothing opens.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(GOOGLE_PLAY_PACKAGE);
				// Targeting Play's URL handler activity directly makes the link open inside the
				// store instead of going through normal intent resolution.
				intent.setComponent(new ComponentName(GOOGLE_PLAY_PACKAGE, "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			openInSystemBrowser(context, url);
		}
	}

	/**
	 * 打开链接：市场链接交给Google Play，其余链接按以下顺序打开浏览器
	 * 1. 使用Chrome
	 * 2. 使用系统默认
	 * 3. 使用系统自带浏览器
	 * @param url
	 */
	public static void openLinkWithFallback(Context context, String url, int adOpenModel){

		// Same MD5-keyed cache lookup as in openLink.
		String tempUrl = SharedPrefsHelper.getString2(context, Md5Utils.stringMd5(url));

		if(!TextUtils.isEmpty(tempUrl)){
			url = tempUrl;
		}

		if(isMarketUrl(url)){

			openInPlayStore(context, url);
		}else {

			openWithBestBrowser(context, url);
		}
	}

	public static boolean isMarketUrl(String url){
		return !TextUtils.isEmpty(url) && (url.startsWith("market://") ||
				url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"));
	}

	/**
	 * 智能判断，打开浏览器
	 * 1. 使用Chrome
	 * 2. 使用系统默认
	 * 3. 使用系统自带浏览器
	 * @param context
	 * @param url
	 */
	public static void openWithBestBrowser(Context context, String url) {

		// Chrome is chosen whenever its package is installed.
		if(isChromeInstalled(context, url)){
			//1
			openInChrome(context, url);
		}else{
			//2
			String defautPackage = null;
			String defautClassName = null;
			ActivityInfo defaultBrowser = getDefaultBrowser(context);

			if (defaultBrowser != null) {
				defautPackage =  defaultBrowser.packageName;
				defautClassName = defaultBrowser.name;
			}

			// If no default browser was found, or it lacks a package or class name, the link goes
			// straight to the system intent.
			if (TextUtils.isEmpty(defautPackage) || TextUtils.isEmpty(defautClassName)) {
				//3
				openInSystemBrowser(context, url);
			}else{
				// The default browser is launched by explicit component only after both its
				// package and its activity are confirmed present.
				if (isPackageInstalled(context, defautPackage)
						&& isComponentAvailable(context, defautPackage, defautClassName)) {
					//2
					startComponent(context, defautPackage, defautClassName, url);
				} else {
					//3
					openInSystemBrowser(context, url);
				}
			}
		}
	}

	/**
	 * 启动系统浏览器打开指定链接
	 */
	public static void openInSystemBrowser(Context context, String url) {

		Intent intent = null;

		try {
			intent = new Intent();
			// With no package or class set, Android picks the handler and may show a chooser.
			if (context != null && !(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			intent.setAction(Intent.ACTION_VIEW);
			// Uri.parse throws on a null URL; the catch handles that the same way as a missing
			// handler.
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			if (intent != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
				new Handler(Looper.getMainLooper()).post(new BrowserLaunchFailedRunnable(context));
			}
		}
	}

	/**
	 * 检测谷歌浏览器是否存在
	 */
	private static boolean isChromeInstalled(Context context, String url) {

		return isPackageInstalled(context, "com.android.chrome");
	}

	private static void openInChrome(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		// NEW_TASK is added unconditionally here, whereas the other launchers add it only for
		// non-Activity contexts.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage("com.android.chrome");
		try{
			context.startActivity(intent);
		}catch(ActivityNotFoundException ex){
			openInSystemBrowser(context, url);
		}
	}
}
