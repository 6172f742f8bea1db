package com.dalneno.ad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.ad.common.AdSystemValue;

public class AppUtils {

	public static final String PREFS_KEY = "SAVE_KEY";
	private static final long ONE_SECOND_MILLIS = 1000L;
	private static final long ONE_MINUTE_MILLIS = 60000L;

	/**
	 * 清理过多或过期的记录
	 */
	public static void cleanupIfNeeded(Context context) {
		String url = SharedPrefsHelper.getString2(context, PREFS_KEY);
		if (!trimIfTooMany(context, url)) {
			removeEntries(context, url);
		}
	}

	public static void removeEntries(Context context, String url) {
		if (!TextUtils.isEmpty(url)) {
			String[] split = url.split("[$]");
			if (split != null && split.length > 0) {
				for (int i = 0; i < split.length; i++) {
					String str = split[i];
					if (str.contains("$")) {
						str = str.replace("$", "");
					}
					if (!TextUtils.isEmpty(str)) {
						removeIfExpired(context, str);
					}
				}
			}
		}
	}

	/**
	 * 保存
	 */
	public static void saveEntry(Context context, String key, String value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPrefsHelper.putString2(AdSystemValue.mContext, key, value);
			String oldStr = SharedPrefsHelper.getString2(context, PREFS_KEY);
			String newKey = TextUtils.isEmpty(oldStr) ? System.currentTimeMillis() + "_" + key : oldStr + "$" + System.currentTimeMillis() + "_" + key;
			SharedPrefsHelper.putString2(context, PREFS_KEY, newKey);
		}
	}

	/** The key that an index entry ("<millis>_<key>", written by saveEntry) saved its value under. */
	private static String savedKey(String entry) {
		return entry.substring(entry.indexOf("_") + 1);
	}

	public static boolean removeIfExpired(Context context, String key) {
		if (!TextUtils.isEmpty(key)) {
			String[] split = key.split("_");
			if (split != null && split.length >= 1) {
				String str = split[0];
				if (str.contains("$")) {
					str = str.replace("$", "");
				}
				if (System.currentTimeMillis() - Long.valueOf(str) >= 30 * ONE_MINUTE_MILLIS) {
					SharedPrefsHelper.remove(context, savedKey(key));
					String url = SharedPrefsHelper.getString2(context, PREFS_KEY);
					url = ("$" + url + "$").replace("$" + key + "$", "$");
					url = url.substring(1, Math.max(1, url.length() - 1));
					SharedPrefsHelper.putString2(context, PREFS_KEY, url);
					return true;
				}
			}
		}
		return false;
	}

	public static boolean hasValidEntry(Context context, String key) {
		return !TextUtils.isEmpty(SharedPrefsHelper.getString2(context, key)) && !removeMatchingEntry(context, key);
	}

	public static boolean removeMatchingEntry(Context context, String key) {
		// remove the first entry that matches the key, if it is expired
		boolean isDelete = false;
		String oldStr = SharedPrefsHelper.getString2(context, PREFS_KEY);
		if (TextUtils.isEmpty(oldStr)) {
			return isDelete;
		}
		if (oldStr.contains(key)) {
			String[] split = oldStr.split("[$]");
			if (split != null && split.length > 0) {
				int length = split.length;
				for (int i = 0; i < length; i++) {
					String str = split[i];
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					if (savedKey(str).equals(key)) {
						isDelete = removeIfExpired(context, str);
						break;
					}
				}
			}
		}
		return isDelete;
	}

	/**
	 * 记录过多时全部清除
	 */
	private static boolean trimIfTooMany(Context context, String url) {
		boolean isDelete = false;
		if (TextUtils.isEmpty(url)) {
			isDelete = true;
			return isDelete;
		}
		String[] split = url.split("[$]");
		if (split != null && split.length >= 100) {
			if (split != null && split.length > 0) {
				for (int i = 0; i < split.length; i++) {
					String str = split[i];
					if (str.contains("$")) {
						str = str.replace("$", "");
					}
					if (!TextUtils.isEmpty(str)) {
						String[] split2 = str.split("_");
						if (split2 != null && split2.length >= 1) {
							SharedPrefsHelper.remove(context, savedKey(str));
							SharedPrefsHelper.remove(context, str);
						}
					}
				}
			}
			SharedPrefsHelper.remove(context, PREFS_KEY);
			isDelete = true;
		}
		return isDelete;
	}
}
