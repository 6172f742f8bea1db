/*
 * The SDK's process-wide values. `mContext` is the application context, set by the app's
 * AdManager.init; the device facts sent with each ad request (AdRequestJson) stay null until
 * something fills them, and `installedApp` is filled by DeviceUtils.loadInstalledApps.
 */
package com.dalneno.ad.common;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

public class AdSystemValue {

    public static Context mContext;

    public static String key;
    public static String ua;
    public static String ip;
    public static String NT;
    public static String fuid;
    public static String osv;
    public static String osvCode;
    public static String rslt;
    public static String imei;
    public static String lan;
    public static String timezone;
    public static String jailBroken;
    public static String appVer;
    public static String adt;
    public static String gpid;
    public static String androidId;
    public static String iFb;
    public static String iGP;
    public static String channel;

    public static Map<String, String> installedApp;

    public static String getChannel() {
        return channel;
    }

    /** 1 portrait, 2 landscape, as Configuration.orientation; 0 before a context is set. */
    public static int getOrientation() {
        if (mContext == null) {
            return Configuration.ORIENTATION_UNDEFINED;
        }
        return mContext.getResources().getConfiguration().orientation;
    }
}
