/*
 * Runs on the manager's background loader thread and loads app data through a chain of self-posted
 * messages. Entries are loaded first, then icons, then sizes. Sizes are measured one package at a
 * time: the stats observer posts MSG_LOAD_SIZES back here after each result. Every step reads and
 * writes the manager's fields while holding the entriesByPackage lock.
 */
package core.android.business.userapps;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;

import core.android.business.apps.PackageImageLoader;
import core.android.library.log.Logger;
import core.android.library.util.PackageUtils;

import java.lang.reflect.Method;

class LoaderHandler extends Handler {

    static final int MSG_LOAD_ENTRIES = 1;
    static final int MSG_LOAD_ICONS = 2;
    static final int MSG_LOAD_SIZES = 3;
    static final int MSG_REQUEST_SIZES = 4;

    final UserAppManager manager;
    /**
     * One observer per handler; each size result arrives through it and drives the next step of
     * the size loop.
     */
    private final IPackageStatsObserver.Stub statsObserver = new StatsObserver(this);

    LoaderHandler(UserAppManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_ENTRIES:
                loadEntries2();
                break;
            case MSG_LOAD_ICONS:
                loadIcons2();
                break;
            case MSG_LOAD_SIZES:
            // A size request from requestSizes and a step of the size chain do the same work.
            case MSG_REQUEST_SIZES:
                loadSizes2();
                break;
            default:
                break;
        }
    }

    /**
     * Creates at most 6 missing entries per pass and releases the lock between passes, so other
     * threads can add or remove packages in the meantime. If a pass creates 6, it posts itself
     * again. For example, 14 missing apps are created in passes of 6, 6 and 2. The third pass
     * creates fewer than 6, so it reports that entries are loaded and moves on to icons.
     */
    private void loadEntries2() {
        int count = 0;
        synchronized (manager.entriesByPackage) {
            Logger.log("UserApps", getClass().getSimpleName() + "->loadEntries() acquire lock");
            for (int i = 0; i < manager.installedApps.size() && count < 6; i++) {
                ApplicationInfo info = manager.installedApps.get(i);
                AppEntry entry = manager.entriesByPackage.get(info.packageName);
                if (entry == null) {
                    count++;
                    entry = manager.getOrCreateEntry(info);
                }
            }
            Logger.log("UserApps", getClass().getSimpleName() + "->loadEntries() release lock");
        }
        // If exactly 6 entries were left, this posts one more pass; that pass creates none and
        // then finishes the stage.
        if (count >= 6) {
            sendEmptyMessage(MSG_LOAD_ENTRIES);
        } else {
            manager.notifier.sendEmptyMessage(ListenerDispatcher.MSG_ENTRIES_LOADED);
            sendEmptyMessage(MSG_LOAD_ICONS);
        }
    }

    @SuppressLint("NewApi")
    private void fetchPackageSize(String packageName) {
        int sdkVer = Build.VERSION.SDK_INT;
        try {
            if (sdkVer > Build.VERSION_CODES.JELLY_BEAN) {
                Method method = PackageUtils.getPackageSizeMethod();
                Class<?> clazz = UserHandle.class;
                int userId = (int) clazz.getDeclaredMethod("myUserId").invoke(manager.packageManager);
                method.invoke(manager.packageManager, packageName, userId, statsObserver);
            } else {
                Method method = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                method.invoke(manager.packageManager, packageName, statsObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.currentSizePackage = null;
            manager.notifier.sendEmptyMessage(ListenerDispatcher.MSG_SIZES_LOADED);
        }
    }

    /**
     * Preloads an icon for every entry while holding the lock, then always starts the size stage.
     */
    private void loadIcons2() {
        synchronized (manager.entriesByPackage) {
            Logger.log("UserApps", getClass().getSimpleName() + "->loadIcons() acquire lock");
            for (int i = 0; i < manager.entries.size(); i++) {
                AppEntry entry = manager.entries.get(i);
                PackageImageLoader.getInstance(manager.context).preload(entry.info);
            }
            Logger.log("UserApps", getClass().getSimpleName() + "->loadIcons() release lock");
        }
        sendEmptyMessage(MSG_LOAD_SIZES);
    }

    /**
     * A non-null currentSizePackage means a measurement is in progress, so nothing is done until
     * its callback arrives. Otherwise the first entry that is dirty or unmeasured becomes current,
     * its size is requested, and the method returns. MSG_SIZES_LOADED is sent only when no entry
     * needs a size.
     */
    private void loadSizes2() {
        synchronized (manager.entriesByPackage) {
            Logger.log("UserApps", getClass().getSimpleName() + "->loadSizes() acquire lock");
            if (manager.currentSizePackage == null) {
                for (int i = 0; i < manager.entries.size(); i++) {
                    AppEntry entry = manager.entries.get(i);
                    if (entry.sizeDirty || entry.totalSize == -1) {
                        manager.currentSizePackage = entry.info.packageName;
                        fetchPackageSize(entry.info.packageName);
                        return;
                    }
                }
                Message msg = manager.notifier.obtainMessage(ListenerDispatcher.MSG_SIZES_LOADED);
                manager.notifier.sendMessage(msg);
                Logger.log("UserApps", getClass().getSimpleName() + "->loadSizes() release lock");
            } else {
                Logger.log("UserApps", getClass().getSimpleName() + "->loadSizes() release lock");
            }
        }
    }

}
