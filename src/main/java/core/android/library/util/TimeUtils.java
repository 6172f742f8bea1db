/*
 * Expiry times are absolute, in milliseconds; 0 means the item never expires.
 */
package core.android.library.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Time left until expireTime, e.g. "2d 03:04:05", or "00:10:00" under a day; "00:00:00" once past.
     */
    public static String formatCountdown(long expireTime) {
        long seconds = Math.max(0, expireTime - System.currentTimeMillis()) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    /**
     * "expired" once expireTime has passed, otherwise "ongoing".
     */
    public static String getExpireState(long expireTime) {
        return expireTime > 0 && expireTime <= System.currentTimeMillis() ? "expired" : "ongoing";
    }
}
