/*
 * Reads device, telephony, network, display and package state from Android system services and
 * Build fields through static helpers. They touch no shared state except
 * AdSystemValue.installedApp, which loadInstalledApps prepares before starting a loader thread. A
 * few build on each other: getOsVersion falls back to getOsVersionFromSdk, getNetworkType wraps
 * isWifiNetwork, and getWifiIp formats through ipFromInt. Many helpers catch exceptions and return
 * an empty string, 0, -1 or false, but those without a try block, such as the telephony, service,
 * keyguard, power and screen helpers, pass exceptions to the caller.
 */
package com.dalneno.ad.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalneno.ad.log.Logger;
import com.dalneno.ad.common.AdSystemValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
	/**
	 * These are the only setting values getInstallLocation passes through; any other stored value
	 * reads back as INSTALL_LOCATION_AUTO.
	 */
	public static final int INSTALL_LOCATION_AUTO = 0;
	public static final int INSTALL_LOCATION_INTERNAL = 1;
	public static final int INSTALL_LOCATION_EXTERNAL = 2;
	/**
	 * Log tag used only by hasReceiver when the receiver query fails.
	 */
	private static final String TAG = "TelephoneUtil";
	public static final String INSTALL_LOCATION_SETTING_KEY = "default_install_location";

	public static int getInstallLocation(final Context context) {
		int location = INSTALL_LOCATION_AUTO;
		// A missing setting reads as INSTALL_LOCATION_AUTO, and because location starts there, an
		// unrecognized stored value such as 5 also ends up as INSTALL_LOCATION_AUTO.
		final int currentLocation = android.provider.Settings.System.getInt(
				context.getContentResolver(), INSTALL_LOCATION_SETTING_KEY,
				INSTALL_LOCATION_AUTO);
		switch (currentLocation) {
		case INSTALL_LOCATION_AUTO:
			location = INSTALL_LOCATION_AUTO;

			break;
		case INSTALL_LOCATION_INTERNAL:
			location = INSTALL_LOCATION_INTERNAL;
			break;
		case INSTALL_LOCATION_EXTERNAL:
			location = INSTALL_LOCATION_EXTERNAL;
			break;
		}

		return location;
	}

	public static String getCpuAbi() {
		// Build.CPU_ABI survives only if starting or reading the getprop command throws; otherwise
		// the command's first output line replaces it.
		String cpuabi=Build.CPU_ABI;
		Process process = null;
		try {
			String line = null;
			process = Runtime.getRuntime().exec(
					"getprop ro.product.cpu.abi");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			line = input.readLine();
			cpuabi = line;
			input.close();
		} catch (Exception e) {

		} finally {
			if (process != null) {
				// The child process is destroyed whether or not reading succeeded.
				process.destroy();
			}
		}
		// A null or blank result, for example when getprop prints nothing, becomes an empty string
		// before the second ABI is appended.
		if(cpuabi==null||cpuabi.trim().length()==0) cpuabi="";
		try {
			// CPU_ABI2 is read by reflection, so a platform without the field lands in the catch
			// and only the first ABI is returned; a blank second ABI is skipped, otherwise the
			// result reads "first,second".
			Field field = Build.class.getField("CPU_ABI2");
			String value = field.get(null).toString();
			if(value==null||value.trim().length()==0) value=null;
			if(value!=null) {
				cpuabi=cpuabi+","+value;
			}
		} catch (Exception e) {
			
		}
		return cpuabi;
	}
	
	private static String ipFromInt(int val) {
        val = Integer.reverseBytes(val);
        return new StringBuilder()
                .append(((val >> 24) & 0xFF)).append('.')
                .append(((val >> 16) & 0xFF)).append('.')
                .append(((val >> 8) & 0xFF)).append('.')
                .append((val & 0xFF)).toString();
    }
	
	public static String getLanguageId(String language) {
		// language must be non-null; "en" and every code not listed map to "0".
		String result = "0";
		if (language.equals("en")) {
			result = "0";
		} else if (language.equals("es")) {
			result = "5";
		} else if (language.equals("fr")) { // 法语
			result = "8";
		} else if (language.equals("pt")) { // 葡
			result = "2";
		} else if (language.equals("ru")) {
			result = "10";
		} else if (language.equals("th")) {
			result = "1";
		} else if (language.equals("vi")) {
			result = "11";
		} else if (language.equals("ar")) {
			result = "3";
		} else if (language.equals("ms")) {
			result = "12";
		} else if (language.equals("fa")) {
			result = "13";
		}
		return result;
	}

	public static void setInstallLocation(final Context context,
			final int location) {
		// Stores the value as given with no range check; getInstallLocation reads anything outside
		// 0 to 2 back as INSTALL_LOCATION_AUTO.
		android.provider.Settings.System.putInt(context.getContentResolver(),
				INSTALL_LOCATION_SETTING_KEY, location);
	}

	/**
	 * 判断是否有接收某个广播
	 */
	public static boolean hasReceiver(final Context context,
			final String action) {
		boolean result = false;
		final PackageManager pm = context.getPackageManager();
		try {
			// Any matching receiver makes the result true; if the query throws, the error is
			// logged and false is returned.
			final List<ResolveInfo> receivers = pm
					.queryBroadcastReceivers(new Intent(action), 0);
			if (!receivers.isEmpty()) {
				result = true;
			}

		} catch (final Exception ex) {
			Logger.log(TAG, "queryBroadcastReceivers: " + ex.toString());
		}

		return result;
	}

	/**
	 * 获取设备型号
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	public static String getImei(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId runs outside any try block, so its exceptions reach the caller; only a null
		// result is turned into an empty string.
		String tmDevice = tm.getDeviceId();
		if (tmDevice == null) {
			tmDevice = "";
		}
		return tmDevice;
	}

	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (serviceList == null || !(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 获取设备制造商
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * 获取sim卡信息
	 */
	public static String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// As in getImei, exceptions propagate and only null is mapped to an empty string.
		String r = tm.getSubscriberId();
		if (r == null) {
			r = "";
		}
		return r;
	}

	/**
	 * 获取sdk版本
	 */
	public static int getSdkVersion() {
		int sdkVersion = 7;
		try {
			// SDK holds the API level as a string; 7 is returned only if parsing it throws.
			sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return sdkVersion;

	}

	/**
	 * 获取versionName
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// Looks up this app's own package; if that lookup fails, the empty string is returned.
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_INSTRUMENTATION).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取versionCode
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// Same lookup as getVersionName; 0 is returned when the package is not found.
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_INSTRUMENTATION).versionCode;
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取os版本 Build.VERSION
	 */
	public static String getOsVersion() {

		String osVersion = null;
		try {
			// The pattern must match the whole release string: "4.4" and "4.4.2" pass, while "10"
			// or "4.4W" fail and fall back to getOsVersionFromSdk.
			String matchString = "([0-9]\\.[0-9])|([0-9]\\.[0-9]\\.[0-9])";
			Pattern pattern = Pattern.compile(matchString);
			osVersion = Build.VERSION.RELEASE;
			Matcher matcher = pattern.matcher(osVersion);
			if (matcher.matches()) {
				osVersion = matcher.group();
			} else {
				osVersion = null;
			}
		} catch (Exception e) {
			osVersion = null;
			e.printStackTrace();
		}
		if (osVersion == null)
			osVersion = getOsVersionFromSdk();
		return osVersion;
	}

	/**
	 * 判断sdcard是否安装好
	 */
	public static boolean isSdCardMounted() {
		// Only the fully mounted state counts; a read-only mount returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

	}

	/**
	 * 判断网络是否可用
	 */
	public static synchronized boolean isNetworkConnected(Context context) {

		// Synchronized on the DeviceUtils class; the active network must be both available and
		// connected.
		boolean connected = false;
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {

			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable() && info.isConnected()) {
			connected = true;
		}
		return connected;

	}

	public static String getLanguage2() {
		// Default locale's lowercase language code, for example "en", the form getLanguageId
		// compares against.
		return Locale.getDefault().getLanguage();
	}

	/**
	 * wifi是否可用
	 */
	public static boolean isWifiAvailable(Context context) {

		// Compares the active network's type name with "wifi", ignoring case; an available network
		// counts even before it is connected.
		ConnectivityManager conMan = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (conMan != null) {
			NetworkInfo info = conMan.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				String name = info.getTypeName();
				if (name.toLowerCase().equalsIgnoreCase("wifi")) {
					return true;
				}
			}
		}
		return false;
	}

	private static String getOsVersionFromSdk() {
		// Maps API levels 3 to 19 to release strings; above 19 it uses Build.VERSION.RELEASE when
		// that is non-null, so SDK 29 yields the device's own release string, while a level below
		// 3 or a parse failure leaves "4.1".
		String result = "4.1";
		int os = 0;
		try {
			os = Integer.parseInt(android.os.Build.VERSION.SDK);
			switch (os) {
			case 3:
				result = "1.5";
				break;
			case 4:
				result = "1.6";
				break;
			case 5:
				result = "2.0";
				break;
			case 6:
				result = "2.0.1";
				break;
			case 7:
				result = "2.1";
				break;
			case 8:
				result = "2.2";
				break;
			case 9:
				result = "2.3";
				break;
			case 10:
				result = "2.3.3";
				break;
			case 11:
				result = "3.0";
				break;
			case 12:
				result = "3.1";
				break;
			case 13:
				result = "3.2";
				break;
			case 14:
				result = "4.0";
				break;
			case 15:
				result = "4.0.3";
				break;
			case 16:
				result = "4.1";
				break;
			case 17:
				result = "4.2";
				break;
			case 18:
				result = "4.3";
				break;
			case 19:
				result = "4.4";
				break;
			default:
				if (os > 19 && Build.VERSION.RELEASE != null) {
					result = Build.VERSION.RELEASE;
				}
				break;
			}

		} catch (Exception e) {

		}
		return result;
	}

	public static boolean isWifiNetwork(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager == null) {
				return false;
			}
			// A missing or unavailable active network returns false before the type is checked;
			// any exception also yields false.
			if (mConnectivityManager != null
					&& (mConnectivityManager.getActiveNetworkInfo() == null || !mConnectivityManager
							.getActiveNetworkInfo().isAvailable())) {
				return false;
			}
			NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
			if (info != null) {
				return info.getType() == ConnectivityManager.TYPE_WIFI;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 
	 * @return 0:Wifi 1:other
	 */
	public static int getNetworkType(Context context) {

		// Having no network at all also reports 1, since isWifiNetwork returns false for it.
		if (isWifiNetwork(context)) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * 获取当前连接wifi的ssid
	 */
	public static String getWifiSsid(Context context) {
		String ssid = "";
		if (context == null) {
			return "";
		}
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// Returns the SSID exactly as WifiManager gives it; the empty string comes only from a
			// null context or a lookup that throws.
			ssid = wifiManager.getConnectionInfo().getSSID();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return ssid;
	}

	public static boolean hasSim(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Every SIM state other than absent, including unknown or PIN-required, counts as having a
		// SIM.
		return tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
	}
	
	@SuppressWarnings("deprecation")
	public static String getScreenSize(Context mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// Width is always the shorter side and height the longer, so a 1920x1080 display gives
		// "1080*1920" in either orientation.
		int width = dm.widthPixels > dm.heightPixels ? dm.heightPixels
				: dm.widthPixels;
		int height = dm.widthPixels > dm.heightPixels ? dm.widthPixels
				: dm.heightPixels;
		return width + "*" + height;

	}

	@SuppressWarnings("deprecation")
	public static int[] getScreenSizeArray(Context mContext) {
		int[] result = new int[2];
		if (result[0] == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) mContext
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels > dm.heightPixels ? dm.heightPixels
					: dm.widthPixels;
			int height = dm.widthPixels > dm.heightPixels ? dm.widthPixels
					: dm.heightPixels;
			// Same ordering as getScreenSize: index 0 holds the shorter side and index 1 the
			// longer.
			result[0] = width;
			result[1] = height;
		}
		return result;
	}
	public static float getDensity(Context mContext) {
		// Density scale factor from the context's resources, for example 2.0 on a 320 dpi display.
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

		return dm.density;
	}
	/***
	 * 获取MacAddress
	 */
	public static String getMacAddress(Context context) {
		String result = "";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Empty when there is no connection info or the lookup throws; otherwise whatever
			// getMacAddress returns.
			if (wifiInfo != null) {
				result = wifiInfo.getMacAddress();
			}
		} catch (Exception e) {
			result = "";
			e.printStackTrace();
		}

		return result;
	}
	
	public static String getWifiIp(Context context) {
		String result = "";
		try {
			WifiManager mWifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if(mWifiManager.isWifiEnabled()) {
				WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
				int ipAddress = mWifiInfo.getIpAddress();
				result = ipFromInt(ipAddress);
			}
		} catch (Exception e) {
			result = "";
			e.printStackTrace();
		}

		return result;
	}
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static boolean hasSpeechRecognizer(Context context) {
		// True when at least one activity can handle the speech recognition intent.
		return context.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0;
	}
	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}
	@SuppressWarnings({ "deprecation", "unused" })
	public static boolean isScreenOn2(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
	public static int getCellId(Context context) {
		int result = -1;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A cell location that is null or is not a GsmCellLocation throws inside the try, and
			// -1 is returned.
			result = ((GsmCellLocation)telephonyManager.getCellLocation()).getCid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String getDeviceIdOrEmpty(Context context)
	{
		String result = "";
		try {
			TelephonyManager phoneMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only an exception yields the empty string; a null from getDeviceId is returned as
			// null.
			result = phoneMgr.getDeviceId();
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public static int getDefaultBrowserType(final Context context){
		int result = 0;
		// Returns 1, 2 or 3 for the first of three fixed browser package names found in that
		// order, counting apps that were uninstalled but kept their data, and 0 when none is found
		// or the context or package manager is null.
		if( context != null
				&& context.getPackageManager() != null){
			try {
				context.getPackageManager()  
				        .getApplicationInfo("com.android.browser",  
				                PackageManager.GET_UNINSTALLED_PACKAGES);  
				result = 1;
			} catch (NameNotFoundException e) {
				try {
					context.getPackageManager()  
							.getApplicationInfo("com.android.chrome",  
									PackageManager.GET_UNINSTALLED_PACKAGES);  
					result = 2;
				} catch (NameNotFoundException e1) {
					try {
						context.getPackageManager()  
						.getApplicationInfo("com.sec.android.app.sbrowser",  
								PackageManager.GET_UNINSTALLED_PACKAGES);  
						result = 3;
					} catch (NameNotFoundException e2) {
						result = 0;
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	public static boolean hasFacebookApp(final Context context){
		boolean result = false;
		// Scans every installed package for one fixed package name and returns true at the first
		// match.
		List<PackageInfo> packinfos = context.getPackageManager().getInstalledPackages(0);
        if(packinfos != null){
	        for(int i=0;i<packinfos.size();i++){
	        	if(packinfos.get(i).packageName.equals("com.facebook.katana")){
	        		return true;
	        	}
	        }
        }
        return result;
	}
	
	public static void loadInstalledApps(final Context context){
		// The shared map is created on the calling thread before InstalledAppLoader runs; each
		// call starts a new thread.
		if(AdSystemValue.installedApp == null){
			AdSystemValue.installedApp = new HashMap<String, String>();
		}
		new Thread(new InstalledAppLoader(context)).start();
	}
}
