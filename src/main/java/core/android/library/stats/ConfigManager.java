/*
 * Reports user activity at most about once a day per source: source 1 uses the home keys, 2 uses
 * the floatingwindow keys, and -1 uses both. shouldReport checks and, when it passes, marks a
 * day-of-year date key and a pending flag in PrefStore. sendUserActive then posts the JSON
 * payload, and UserActiveCallback clears the flag only when the server confirms. A flag left set
 * makes later calls on the same day report again.
 */
package core.android.library.stats;

import android.content.Context;
import android.util.Log;

import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.util.PackageUtils;
import core.android.library.util.PrefStore;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 按天上报用户活跃状态
 */
public class ConfigManager {

    private static JSONObject buildUserActiveJson(Context context, int source) {
        JSONObject device = new JSONObject();
        try {
            device.put("device", StatSender.getDeviceInfo(context));
            device.put("channel", AppInfo.channel);
            device.put("project", AppInfo.projectName);
            device.put("version", PackageUtils.getVersionName(context));
            device.put("nettype", PackageUtils.getNetworkType(context));
            device.put("source", source);
            // Phone time is sent in seconds, not milliseconds.
            device.put("phonetime", System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    public static void reportUserActive(Context context, int source, boolean newInstall) {
        if (!shouldReport(context, source, newInstall)) {
            return;
        }

        if (-1 == source) {
            // For -1, both sources are sent, each tagged with its own source value.
            sendUserActive(context, "home_key_isactive", 1);
            sendUserActive(context, "floatingwindow_key_isactive", 2);
        } else if (1 == source) {
            sendUserActive(context, "home_key_isactive", source);
        } else if (2 == source) {
            sendUserActive(context, "floatingwindow_key_isactive", source);
        }
    }

    private static void sendUserActive(Context context, String flagKey, int source) {
        String data = StatSender.toJsonString(buildUserActiveJson(context, source), false);
        Log.d("VSStatisticUserActive", "data = " + data);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data);

        UserActiveCallback callback = new UserActiveCallback(context, flagKey);
        HttpClient.getInstance()
                .newPostRequest()
                .url(StatsConfig.serverHost + "/data/user_active")
                .context(context)
                .params(params)
                .callback(callback)
                .cacheMode(CacheMode.NoCache)
                .execute();
    }

    private static boolean checkShouldReport(Context context, int source, boolean newInstall, String dateKey, String flagKey) {
        boolean result = false;
        String currentDate = PrefStore.getString(context, dateKey);
        // The date is the day of year as a string, e.g. "45". A report is due when nothing is
        // stored yet and newInstall is true, on a new day with the flag still set or with
        // newInstall, or on the same day with the flag set; e.g. stored "44", today "45", flag
        // false and newInstall false gives false.
        String date = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        if ((currentDate == null && newInstall)
                || (!date.equals(currentDate) && PrefStore.getBoolean(context, flagKey))
                || (!date.equals(currentDate) && newInstall)
                || (date.equals(currentDate) && PrefStore.getBoolean(context, flagKey))) {
            // The date is stored and the flag raised before sending, so a send that fails or is
            // not confirmed is retried on the next call.
            PrefStore.putString(context, dateKey, date);
            PrefStore.putBoolean(context, flagKey, true);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private static boolean shouldReport(Context context, int source, boolean newInstall) {
        boolean result = false;
        if (-1 == source) {
            // The non-short-circuit | runs both checks, so the home and floating-window keys are
            // each checked and updated.
            if (checkShouldReport(context, source, newInstall, "home_key_date", "home_key_isactive") | checkShouldReport(context, source, newInstall, "floatingwindow_key_date", "floatingwindow_key_isactive")) {
                return true;
            }

        } else if (1 == source) {
            result = checkShouldReport(context, source, newInstall, "home_key_date", "home_key_isactive");
        } else if (2 == source) {
            result = checkShouldReport(context, source, newInstall, "floatingwindow_key_date", "floatingwindow_key_isactive");
        }
        return result;
    }
}
