/*
 * Shared helpers for the stats classes: checking a server reply, building a device JSON that is
 * cached in a static field, and scheduling a broadcast alarm at a random time of day chosen per
 * key. The time-of-day offset is kept in PrefStore under the key, so once it is stored, that key
 * keeps the same clock time on every scheduling.
 */
package core.android.library.stats;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.log.Logger;
import core.android.library.util.PackageUtils;
import core.android.library.util.PrefStore;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

@SuppressWarnings({"deprecation", "UnusedParameters", "unused"})
public class StatSender {

    private static JSONObject cachedDeviceInfo;

    public static void logEvent(Context context, String message, int level) {
    }

    public static void sendEvent(Context context, String url, String data) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        HttpClient.getInstance()
                .newPostRequest()
                .url(url)
                .params(params)
                .cacheMode(CacheMode.NoCache)
                .execute();
    }

    // A reply counts as success only when it parses as JSON and its error field reads as the
    // string "0"; anything else, parse failures included, is logged and returns false.
    public static boolean checkResponseSuccess(String tagName, String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            if (json.has("error") && json.getString("error").equals("0"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(tagName, "onsuccess->error" + responseString);
        return false;
    }

    public static JSONObject getDeviceInfo(Context context) {
        // Built once, then the same object is returned whatever context is passed, so every caller
        // shares one instance and later display or ID changes are not picked up.
        if(cachedDeviceInfo != null) {
            return cachedDeviceInfo;
        }
        JSONObject device = new JSONObject();
        try {
            device.put("os", PackageUtils.getOsVersion());
            device.put("model", PackageUtils.getModel());
            device.put("resolution", PackageUtils.getResolution(context));
            device.put("deviceid", PackageUtils.getAndroidId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cachedDeviceInfo = device;
        return cachedDeviceInfo;
    }

    public static void scheduleAlarm(Context context, String key, long interval,
                              String action) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        // Request code 0 with no flags means every alarm for the same action shares one
        // PendingIntent, so scheduling again replaces the earlier alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        if (interval > 0L) {
            am.setRepeating(AlarmManager.RTC_WAKEUP,
                    computeNextTriggerTime(context, key), interval, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, computeNextTriggerTime(context, key), pi);
        }
    }

    // 每个key固定一个随机的一天内偏移量（毫秒）
    private static int getDailyOffset(Context context, String key) {
        int offsetMillis = PrefStore.getInt(context, key);
        // Values of 10 or less count as not yet chosen; a new offset in [0, 86400000) ms is then
        // drawn and stored.
        if (offsetMillis <= 10) {
            offsetMillis = new Random().nextInt(24 * 60 * 60 * 1000);
            PrefStore.putInt(context, key, offsetMillis);
        }
        return offsetMillis;
    }

    private static long computeNextTriggerTime(Context context, String key) {
        long nextTriggerTime;
        if (key == null || key.length() <= 0) {
            Logger.log("JDOE", "key = " + key + ",time = "
                    + Calendar.getInstance().getTime());
            // Without a key, the alarm is set for one hour from now.
            nextTriggerTime = System.currentTimeMillis() + 1 * 60 * 60 * 1000;
        } else {
            Calendar calendar = Calendar.getInstance();
            int offset = (getDailyOffset(context, key));
            // Splits the offset into clock fields, e.g. 45296789 ms gives 12:34:56.789 today; the
            // loop then adds whole days until that time lies in the future.
            calendar.set(Calendar.HOUR_OF_DAY, (offset / (60 * 60 * 1000)) % 24);
            calendar.set(Calendar.MINUTE, (offset / (60 * 1000)) % 60);
            calendar.set(Calendar.SECOND, (offset / (1000)) % 60);
            calendar.set(Calendar.MILLISECOND, offset % 1000);
            while (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            Logger.log("JDOE", "key = " + key + ",time = "
                    + calendar.getTime());
            nextTriggerTime = calendar.getTimeInMillis();
        }
        return nextTriggerTime;
    }

    public static String toJsonString(JSONObject json, boolean isLineBreak) {
        return isLineBreak ? json + "\n" : String.valueOf(json);
    }
}
