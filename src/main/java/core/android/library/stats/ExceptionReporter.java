/*
 * Sends an exception report as a POST carrying device, build and network details. reportException
 * hands straight over to postException, which builds the parameters and fires the request with
 * caching disabled and no callback, so the outcome is never checked.
 */
package core.android.library.stats;

import android.content.Context;

import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.util.PackageUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ExceptionReporter {
    /**
     * A put that throws is printed and the rest are skipped, so a partly filled object can still
     * be returned.
     */
    private static JSONObject buildDeviceInfo(Context context) {
        JSONObject device = new JSONObject();
        try {
            device.put("os", PackageUtils.getOsVersion());
            device.put("model", PackageUtils.getModel());
            device.put("resolution", PackageUtils.getResolution(context));
            device.put("deviceid", PackageUtils.getAndroidId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    public static void reportException(Context context, String addr, String errorMsg, String errorClass) {
        postException(context, addr, errorMsg, errorClass);
    }

    private static void postException(Context context,
                                      String addr, String errorMsg, String errorClass) {
        HttpClient.getInstance()
                .newPostRequest()
                .url(StatsConfig.serverHost + "/data/new_exception/")
                .context(context)
                .params(buildExceptionParams(context, addr, errorMsg, errorClass))
                .cacheMode(CacheMode.NoCache)
                .execute();
    }

    private static HashMap<String, String> buildExceptionParams(Context context, String addr, String errorMsg, String errorClass) {
        // The device object is stored as its JSON text; HashMap accepts null values, so null
        // caller strings or a null network type go in as null. Calling getVersionName here also
        // refreshes PackageUtils.versionName.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("device", String.valueOf(buildDeviceInfo(context)));
            params.put("channel", AppInfo.channel);
            params.put("project", AppInfo.projectName);
            params.put("version", PackageUtils.getVersionName(context));
            params.put("create_time", String.valueOf(System.currentTimeMillis()));
            params.put("nettype", PackageUtils.getNetworkType(context));
            params.put("addr", addr);
            params.put("errormsg", errorMsg);
            params.put("errorclass", errorClass);
        } catch (Exception ignored) {
        }
        return params;
    }
}
