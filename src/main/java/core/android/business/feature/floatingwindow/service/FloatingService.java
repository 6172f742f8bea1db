/*
 * Foreground service that shows a floating view while a home-screen launcher is in front and hides
 * it otherwise. Every 500 ms the handler starts a background ServiceCheckTask, which asks
 * isLauncherForeground2 and posts a ForegroundUpdateTask back to the handler; that task shows or
 * hides the view and queues the next check. The static updateState decides whether the service
 * runs. onDestroy clears the queue, the view, the receiver and the foreground notification. A
 * single lock guards the view state.
 */
package core.android.business.feature.floatingwindow.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import core.android.business.feature.floatingwindow.view.FloatingView;
import core.android.business.notification.NotificationHelper;
import core.android.business.preference.VSPref;
import core.android.library.bus.BusProvider;
import core.android.library.log.Logger;
import core.android.library.util.PermissionChecker;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class  FloatingService extends Service {
    /**
     * Created in initialize and set to null in onDestroy, so scheduleCheck and cancelCheck do
     * nothing afterwards.
     */
    private Handler handler = null;
    FloatingView floatingView = null;
    /**
     * Tracks whether showFloatingView has created the view; it changes only together with
     * floatingView, under the lock.
     */
    private boolean viewShown = false;
    /**
     * Package names of the activities that answer the HOME intent. It is null when none were
     * found, and then every check reports false.
     */
    Set<String> launcherPackages = null;
    private final Object lock = new Object();

    /**
     * The same receiver instance is registered for both filters, so one unregisterReceiver call
     * removes it.
     */
    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    /**
     * Order matters: the handler must exist before scheduleCheck, which does nothing without it.
     * The handler runs on this thread, so the delayed check is handled only after onCreate
     * returns, and launcherPackages is set by then.
     */
    private void initialize() {
        handler = new FloatingHandler(this);
        scheduleCheck();
        registerScreenReceiver();
        // Runs the service in the foreground with the floating notification built by
        // NotificationHelper.
        startForeground(-1213, NotificationHelper.createFloatingNotification(getApplicationContext()));
        launcherPackages = queryLauncherPackages();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("NewApi")
    public static void updateState(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context must not be null!");

        // 21版本以下的Android系统不需要检查权限；否则需要检查权限
        boolean hasUsageStatsPermission = Build.VERSION.SDK_INT >= 21 ? PermissionChecker.hasUsageAccess(context) : true;

        Intent intent = new Intent(context.getApplicationContext(), FloatingService.class);
        boolean serviceEnabled = VSPref.getBoolean(context, "QUICK_NAVIGATION");
        if (serviceEnabled && hasUsageStatsPermission) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @SuppressLint("NewApi")
    boolean isLauncherForeground2(Set<String> launcherPackages) {
        if (launcherPackages == null)
            return false;

        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && launcherPackages.contains(appProcess.processName)) {
                    return true;
                }
            }
        } else {
            String topPackageName = null;
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long endTime = System.currentTimeMillis();
            // 8640000 * 10 is 86,400,000 ms, so the query covers the last 24 hours, and the
            // product stays within int range.
            long beginTime = endTime - 8640000 * 10;
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
            if (stats != null && stats.size() > 0) {
                // Once the stats are sorted newest first, index 0 holds the most recently used
                // package.
                Collections.sort(stats, new UsageStatsComparator(this));
                topPackageName = stats.get(0).getPackageName();
                Logger.log("FloatingService", "FloatingService->isLauncherForeground() topPackageName = " + topPackageName);
                Logger.log("dev", "isLauncherForeground() topPackageName =" + topPackageName);
                return launcherPackages.contains(topPackageName);

            }
        }

        return false;
    }

    /**
     * On the first call while hidden, it creates the view and starts its fade-in. On later calls
     * while shown, it only asks the existing view for a throttled redraw. The lock keeps this
     * method and hideFloatingView from interleaving.
     */
    final void showFloatingView() {
        synchronized (lock) {
            if (!viewShown) {
                if (floatingView == null) {
                    viewShown = true;
                    floatingView = new FloatingView(getApplicationContext());
                    floatingView.startFadeIn();
                    return;
                }
            }

            floatingView.invalidateThrottled();
        }
    }

    /**
     * Removes the view from its window if there is one and resets both fields, so the next
     * showFloatingView creates a fresh view.
     */
    final void hideFloatingView() {
        synchronized (lock) {
            viewShown = false;
            if (floatingView != null) {
                floatingView.removeFromWindow();
            }
            floatingView = null;
        }
    }

    /**
     * Both filters deliver to screenReceiver. One carries screen on, screen off and the two custom
     * show and hide actions; the other carries package install, replace and removal.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//关闭屏幕
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);//打开屏幕
        intentFilter.addAction("core.android.business.feature.floatingwindow.service.hideFloatingView");//自定义
        intentFilter.addAction("core.android.business.feature.floatingwindow.service.showFloatingView");//自定义
        registerReceiver(screenReceiver, intentFilter);
        // package broadcasts carry a package: URI, so they only match a filter with that scheme
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);//包安装了
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);//包更新了
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);//包删除了
        packageFilter.addDataScheme("package");
        registerReceiver(screenReceiver, packageFilter);
    }

    private void unregisterScreenReceiver() {
        unregisterReceiver(screenReceiver);
    }

    /**
     * Replaces any queued check message with a single one that fires after 500 ms.
     */
    final void scheduleCheck() {
        if (handler != null) {
            handler.removeMessages(FloatingHandler.MSG_CHECK_FOREGROUND);
            handler.sendEmptyMessageDelayed(FloatingHandler.MSG_CHECK_FOREGROUND, 500);
        }
    }

    final void cancelCheck() {
        if (handler != null) {
            handler.removeMessages(FloatingHandler.MSG_CHECK_FOREGROUND);
        }
    }

    /**
     * Resolves every activity that handles MAIN with the HOME category and collects their package
     * names. It returns null, not an empty set, when none resolve.
     */
    final Set<String> queryLauncherPackages() {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> resoloveInfoList = packageManager.queryIntentActivities(intent, 0);

        Set<String> launcherPackages = null;
        if (resoloveInfoList != null && resoloveInfoList.size() > 0) {
            launcherPackages = new HashSet<String>();
            for (ResolveInfo info : resoloveInfoList) {
                launcherPackages.add(info.activityInfo.packageName);
            }
        }

        return launcherPackages;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
        // The service stays registered with the event bus for its whole lifetime and is
        // unregistered in onDestroy.
        BusProvider.getBus().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message and posted runnable, including any queued
            // ForegroundUpdateTask, and this stops the check loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The handler is already null here, so later scheduling calls do nothing.
        hideFloatingView();
        cancelCheck();
        unregisterScreenReceiver();
        stopForeground(true);
        BusProvider.getBus().unregister(this);
    }

}
