/*
 * Static helpers for the device figures the cleaner shows, with no state of their own. They read
 * total RAM from /proc/meminfo and available RAM from ActivityManager, and turn the two into a
 * used percentage. They also give external storage usage from StatFs, format byte sizes for
 * display and kill other apps' background processes.
 */
package core.android.business.feature.clean.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MemoryUtils {
    public static int getMemoryUsedPercent(Context context) {
        // getTotalMemory returns 0 when /proc/meminfo can't be read, and the long division below
        // then throws ArithmeticException. A total of 4 GiB with 1 GiB available gives 100 * 3 GiB
        // / 4 GiB = 75.
        long total = getTotalMemory();
        return (int) (100 * (total - getAvailableMemory(context)) / total);
    }

    public static long getTotalMemory() {

        BufferedReader reader = null;
        long totalMemory = 0;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            // Only the first line is used: "MemTotal: 2048000 kB" splits into three tokens, and
            // token 1 gives 2048000 * 1024 bytes.
            String memInfoString = reader.readLine();
            String[] memInfoArray = memInfoString.split("\\s+");
            if (memInfoArray != null && memInfoArray.length >= 2) {
                String memInfo = memInfoArray[1];
                try {
                    totalMemory = Long.parseLong(memInfo) * 1024;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalMemory;
    }

    public static String formatDecimal(float number) {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.ENGLISH, "%.1f", number);
    }

    public static String formatSize(long size) {
        final int KB = 1024;
        final int MB = 1024 * KB;
        String result;
        // Thresholds by example: 1536 gives "1KB" (whole KB, truncated). 5 MiB gives size/KB =
        // 5120, which fails the KB test, so the result is "5.0 MB". From 1 GiB on, the GB branch
        // applies.
        if (size < KB) {
            result = size + " B";
        } else if ((size / KB) < KB) {//KB
            result = ((int) (size / KB)) + "KB";
        } else if ((size / KB) < MB) {//MB
            result = formatDecimal(size / KB / 1024f) + " MB";
        } else {//GB
            result = formatDecimal(size / KB / 1024f / 1024f) + " GB";
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static int getStorageUsedPercent() {
        double used;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long availableBlocks;
        long totalBlocks;

        // The long variants exist from API 18; older releases only have int counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBlocks = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            totalBlocks = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Multiplying by 1f makes the division floating-point; 1000 blocks with 250 available give
        // 0.75, returned as 75.
        used = (totalBlocks - availableBlocks) * 1f / totalBlocks;
        return (int) (used * 100);
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    @SuppressLint("NewApi")
    public static void killBackgroundApps(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo process : runningApps) {
                // Skips this app's own process and any process at IMPORTANCE_SERVICE or a smaller,
                // more important value. Every package of the remaining processes goes to
                // killBackgroundProcesses, which needs the KILL_BACKGROUND_PROCESSES permission.
                if (!process.processName.equals(context.getApplicationInfo().packageName) && process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    String[] pkgList = process.pkgList;
                    if (pkgList != null) {
                        for (String pkg : pkgList) {
                            activityManager.killBackgroundProcesses(pkg);
                        }
                    }
                }
            }
        }
    }
}
