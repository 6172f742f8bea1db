/*
 * Receives package size results from the system on a binder thread. Under the manager's lock it
 * stores the size in the matching entry and then continues the LoaderHandler size loop.
 */
package core.android.business.userapps;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.text.format.Formatter;

import core.android.library.log.Logger;

class StatsObserver extends IPackageStatsObserver.Stub {

    final LoaderHandler handler;

    StatsObserver(LoaderHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        synchronized (handler.manager.entriesByPackage) {
            Logger.log("UserApps", getClass().getSimpleName() + "->onGetStatsCompleted() acquire lock");
            AppEntry entry = handler.manager.entriesByPackage.get(pStats.packageName);
            if (entry != null) {
                // The total is the sum of cache, data and code bytes. sizeText is its formatted
                // form, and clearing sizeDirty keeps loadSizes2 from picking this entry again.
                entry.totalSize = pStats.cacheSize + pStats.dataSize + pStats.codeSize;
                entry.sizeText = Formatter.formatFileSize(handler.manager.context, entry.totalSize);
                entry.sizeDirty = false;
            }
            // The loop moves on only when the result is for the pending package or nothing is
            // pending. A result for any other package updates its entry but does not post the next
            // step.
            if (handler.manager.currentSizePackage == null || handler.manager.currentSizePackage.equals(pStats.packageName)) {
                handler.manager.currentSizePackage = null;
                handler.sendEmptyMessage(LoaderHandler.MSG_LOAD_SIZES);
            }
            Logger.log("UserApps", getClass().getSimpleName() + "->onGetStatsCompleted() release lock");
        }
    }
}
