/*
 * Receives the system's size report for one package, measures that package's cache folder on
 * external storage, adds both to the task's running total and posts step 1 progress. The latch is
 * counted down in finally, so even a callback that throws lets scanInstalledPackages stop waiting.
 */
package core.android.business.feature.clean.task;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import core.android.business.feature.clean.model.CleanItem;
import core.android.business.feature.clean.util.StorageUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class StatsObserver extends IPackageStatsObserver.Stub {
	final CacheScanTask task;
	final String packageName;
	final List results;
	final CountDownLatch latch;

	StatsObserver(CacheScanTask scanBillTask, String pkg, List rings, CountDownLatch countDownLatch) {
		this.task = scanBillTask;
		this.packageName = pkg;
		this.results = rings;
		this.latch = countDownLatch;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		try {

			CleanItem cp = new CleanItem();

			long internalCacheSize = 0;
			// The name is set only when the internal cache is positive; otherwise the item has
			// only a path.
			if (succeeded && pStats.cacheSize > 0) {
				cp.name = this.packageName;
				internalCacheSize += pStats.cacheSize;
				this.task.scannedBytes += internalCacheSize;
			}

			long externalCacheSize = 0;
			String sdPath = StorageUtils.getExternalStoragePath();

			if (sdPath != null) {
				// External caches follow the layout <external
				// storage>/Android/data/<package>/cache.
				sdPath += "/Android/data/" + this.packageName + "/cache";
				this.task.postScanningPath(sdPath);
				long cacheSize = this.task.measureSize(sdPath);
				cp.path = sdPath;
				externalCacheSize += cacheSize;
				this.task.scannedBytes += cacheSize;
			}

			// Only a positive external cache adds an item, so a package with 1,000,000 internal
			// bytes and no external cache is counted in the total but left out of the list.
			if (externalCacheSize > 0) {
				results.add(cp);
			}

			long total = externalCacheSize + internalCacheSize;
			this.task.postSizeProgress(1, total, this.task.scannedBytes);
		} finally {
			this.latch.countDown();
		}
	}
}
