/*
 * Keeps the single list of installed-app entries and runs their loading on a background
 * HandlerThread. loadInstalled reads the installed list and starts the LoaderHandler chain.
 * addPackage and removePackage change the lists and notify listeners through ListenerDispatcher.
 * The entriesByPackage map also serves as the lock for entries, installedApps and
 * currentSizePackage, which the loader thread and the stats callback use as well.
 */
package core.android.business.userapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class UserAppManager {

    private static final Object LOCK = new Object();
    private static UserAppManager instance;

    /**
     * The map and the list hold the same AppEntry objects. getOrCreateEntry and removePackage
     * change both together; the map gives lookup by name and the list gives order.
     */
    final android.support.v4.util.ArrayMap<String, AppEntry> entriesByPackage = new android.support.v4.util.ArrayMap<>();
    final List<AppEntry> entries = new ArrayList<>();

    /**
     * Starts empty and is replaced by the system list when loadInstalled first runs.
     */
    List<ApplicationInfo> installedApps = new ArrayList<>();
    Context context = null;
    PackageManager packageManager = null;

    private HandlerThread loaderThread = null;
    private LoaderHandler loaderHandler = null;
    private IconLoader iconLoader = null;
    private boolean loaded = false;

    final List<AppLoadListener> listeners = new ArrayList<>();
    final ListenerDispatcher notifier = new ListenerDispatcher(this);

    /**
     * The package whose size is being measured; null when no measurement is pending.
     */
    String currentSizePackage = null;

    private UserAppManager(Context context) {
        if (context == null) {
            throw new IllegalStateException("context must not be null!");
        }
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
        this.loaderThread = new HandlerThread("UserApps.Loader", Process.THREAD_PRIORITY_BACKGROUND);
        this.loaderThread.start();
        this.loaderHandler = new LoaderHandler(this, loaderThread.getLooper());
        // Holds the lock and waits at most one millisecond before the constructor returns.
        synchronized (entriesByPackage) {
            try {
                entriesByPackage.wait(1);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Callers must hold the entriesByPackage lock. An existing entry keeps its cached label and
     * size but takes the newer ApplicationInfo object.
     */
    AppEntry getOrCreateEntry(ApplicationInfo info) {
        AppEntry entry = entriesByPackage.get(info.packageName);
        if (entry == null) {
            entry = new AppEntry(context, info);
            entriesByPackage.put(info.packageName, entry);
            entries.add(entry);
        } else {
            if (entry.info != info) {
                entry.info = info;
            }
        }
        return entry;
    }

    /**
     * The first caller's context sets up the instance; contexts passed later are ignored.
     */
    public static UserAppManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UserAppManager(context);
            }
            return instance;
        }
    }

    /**
     * After the remove, addPackage finds no index. It fetches fresh info and posts
     * MSG_LOAD_ENTRIES, which creates a new AppEntry for the package.
     */
    public final void updatePackage(String packageName) {
        removePackage(packageName);
        addPackage(packageName);
    }

    public void requestSizes() {
        // Posts at most one pending size request, so repeated calls do not queue duplicate size
        // scans.
        if (!loaderHandler.hasMessages(LoaderHandler.MSG_REQUEST_SIZES)) {
            loaderHandler.sendEmptyMessage(LoaderHandler.MSG_REQUEST_SIZES);
        }
    }

    public void addListener(AppLoadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addPackage(String packageName) {
        synchronized (entriesByPackage) {
            try {
                // A package already in installedApps is ignored. If the system does not know the
                // name, the exception is caught and nothing changes.
                int pos = indexOfPackage(packageName);
                if (pos < 0) {
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    installedApps.add(info);
                    if (!loaderHandler.hasMessages(LoaderHandler.MSG_LOAD_ENTRIES)) {
                        loaderHandler.sendEmptyMessage(LoaderHandler.MSG_LOAD_ENTRIES);
                    }
                    // While an add notification is still queued, later adds post no new one, so
                    // listeners receive only the first package name.
                    if (!notifier.hasMessages(ListenerDispatcher.MSG_PACKAGE_ADDED)) {
                        Message.obtain(notifier, ListenerDispatcher.MSG_PACKAGE_ADDED, packageName).sendToTarget();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void startIconLoader() {
        if (iconLoader == null) {
            iconLoader = new IconLoader(this);
            iconLoader.start();
        }
    }

    public void removeListener(AppLoadListener listener) {
        listeners.remove(listener);
    }

    public void removePackage(String packageName) {
        synchronized (entriesByPackage) {
            // Removes the package from all three collections. A removal notification is posted
            // only when none is already queued.
            int pos = indexOfPackage(packageName);
            if (pos >= 0) {
                installedApps.remove(pos);
                AppEntry entry = entriesByPackage.get(packageName);
                if (entry != null) {
                    entriesByPackage.remove(packageName);
                    entries.remove(entry);
                }
                if (!notifier.hasMessages(ListenerDispatcher.MSG_PACKAGE_REMOVED)) {
                    Message.obtain(notifier, ListenerDispatcher.MSG_PACKAGE_REMOVED, packageName).sendToTarget();
                }
            }
        }
    }

    /**
     * Searches from the end of the list and returns -1 when the name is absent.
     */
    public int indexOfPackage(String packageName) {
        if (installedApps != null) {
            for (int i = installedApps.size() - 1; i >= 0; i--) {
                if (installedApps.get(i).packageName.equals(packageName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void stopIconLoader() {
        if (iconLoader != null) {
            iconLoader.stop();
            iconLoader = null;
        }
    }

    /**
     * Runs only once until unload is called. Existing entries are marked dirty so their sizes are
     * measured again, and their info is refreshed from the new list. Clearing currentSizePackage
     * lets the size loop start fresh.
     */
    public void loadInstalled() {
        synchronized (entriesByPackage) {
            if (!loaded) {
                loaded = true;
                startIconLoader();
                installedApps = packageManager.getInstalledApplications(0);
                if (installedApps == null) {
                    installedApps = new ArrayList<>();
                }
                for (int i = 0; i < entries.size(); i++) {
                    AppEntry entry = entries.get(i);
                    entry.sizeDirty = true;
                }
                for (int i = 0; i < installedApps.size(); i++) {
                    ApplicationInfo info = installedApps.get(i);
                    AppEntry entry = entriesByPackage.get(info.packageName);
                    if (entry != null) {
                        entry.info = info;
                    }
                }
                if (!loaderHandler.hasMessages(LoaderHandler.MSG_LOAD_ENTRIES)) {
                    loaderHandler.sendEmptyMessage(LoaderHandler.MSG_LOAD_ENTRIES);
                }
                currentSizePackage = null;
            }
        }
    }

    /**
     * Resets the loaded flag so the next loadInstalled reloads the list. The entries themselves
     * are kept.
     */
    public void unload() {
        synchronized (entriesByPackage) {
            if (loaded) {
                loaded = false;
                stopIconLoader();
            }
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while the loader thread
     * changes the list.
     */
    public List<AppEntry> getEntries() {
        synchronized (entriesByPackage) {
            return new ArrayList<>(entries);
        }
    }

    /**
     * Drops pending loader messages and all entries but leaves installedApps in place. The next
     * MSG_LOAD_ENTRIES will create the entries again from that list.
     */
    public void clear() {
        synchronized (entriesByPackage) {
            loaderHandler.removeCallbacksAndMessages(null);
            entries.clear();
            entriesByPackage.clear();
        }
    }
}
