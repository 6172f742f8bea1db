/*
 * Frees space in a fixed order: kill background processes, ask the system to trim app caches, then
 * delete the four item lists from a scan. Between stages it posts (stage, percent) pairs and
 * sleeps 0.5 to 2 seconds. The constructor expects an array of four lists in the order app caches,
 * thumbnails, empty directories, temp files; a shorter or null array leaves every list null, and
 * null lists are skipped.
 */
package core.android.business.feature.clean.task;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import core.android.business.feature.clean.listener.CleanEventListener;
import core.android.business.feature.clean.model.CleanItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class JunkCleanTask extends CleanTask {
	private List<CleanItem> appCacheItems = null;
	private List<CleanItem> thumbnailItems = null;
	private List<CleanItem> externalCacheItems = null;
	private List<CleanItem> tempFileItems = null;

	public JunkCleanTask(Context ctx, Handler handler, CleanEventListener listener, Object[] objScanResult) {
		super(ctx, handler, listener);

		// The element order must match the list order the caller hands over; each cast is
		// unchecked, so a wrong element type only fails when the list is used.
		if (objScanResult != null && objScanResult.length >= 4) {
			this.appCacheItems = (List<CleanItem>) objScanResult[0];
			this.thumbnailItems = (List<CleanItem>) objScanResult[1];
			this.externalCacheItems = (List<CleanItem>) objScanResult[2];
			this.tempFileItems = (List<CleanItem>) objScanResult[3];
		}
	}

	// A negative interval means a random pause between 500 and 2000 ms.
	private void sleepRandom(long interval) {
		// Math.random gives a value in [0, 1), so the random pause falls between 500 and 1999 ms.
		long millis = interval < 0 ? (500 + (long) (Math.random() * 1500)) : interval;
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a directory that
	 * still has entries. Pause and cancellation are checked at each entry; a failed delete is
	 * ignored.
	 */
	private void deleteRecursively(File child) {
		if (child == null || !child.exists())
			return;

		waitIfPaused();
		if (this.cancelled.get())
			return;

		if (child.isDirectory()) {
			File[] contents = child.listFiles();
			if (contents != null) {
				for (int i = 0; i < contents.length; i++) {
					deleteRecursively(contents[i]);
				}
			}
			child.delete();
		} else {
			child.delete();
		}
	}

	/**
	 * Items with a null path are skipped. After a cancel each deleteRecursively call returns at
	 * once, so the loop still runs through every item but deletes nothing more.
	 */
	private void deleteItems(List<CleanItem> items) {
		if (items == null || items.size() == 0)
			return;

		for (CleanItem cp : items) {
			if (cp.path != null) {
				waitIfPaused();
				deleteRecursively(new File(cp.path));
			}
		}
	}

	/**
	 * Size in bytes is block size times block count, e.g. 4096 × 1,000,000 = 4,096,000,000.
	 */
	public static long getDataPartitionSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long partitionSize = blockSize * stat.getBlockCount();
		return partitionSize;
	}

	/**
	 * Cancellation is checked only here at the start; a cancel later on stops deletions but the
	 * remaining progress steps and sleeps still run.
	 */
	private void cleanAll() {
		if (this.cancelled.get())
			return;
		killBackgroundProcesses();
		progress = 20;
		this.postProgressArray(0, this.progress);
		this.postProgress(0);
		this.sleepRandom(-1);

		freeStorage();

		deleteItems(this.appCacheItems);
		progress = 50;
		this.postProgressArray(1, this.progress);
		this.postProgress(1);
		this.sleepRandom(-1);

		deleteItems(this.thumbnailItems);
		progress = 70;
		this.postProgressArray(2, this.progress);
		this.postProgress(2);
		this.sleepRandom(-1);

		deleteItems(this.externalCacheItems);
		progress = 90;
		this.postProgressArray(3, this.progress);
		this.postProgress(3);
		this.sleepRandom(-1);

		deleteItems(this.tempFileItems);
		waitIfPaused();

		this.sleepRandom(500);

		waitIfPaused();
		progress = 100;
		this.postProgressArray(4, this.progress);
		this.postProgress(4);
	}

	private void freeStorage() {
		waitIfPaused();
		if (this.cancelled.get())
			return;

		// The latch waits for the single onRemoveCompleted callback; if the reflective call
		// throws, the method returns without waiting.
		final CountDownLatch countDownLatch = new CountDownLatch(1);
		final PackageManager pm = this.context.getPackageManager();
		try {
			// Hidden API: asking for almost the whole data partition makes the system trim app caches.
			Method m = PackageManager.class.getDeclaredMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
			m.invoke(pm, getDataPartitionSize() - 1, new RemoveObserver(this, countDownLatch));
		} catch (final Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void killBackgroundProcesses() {
		// This app's own process is skipped. Importance values above IMPORTANCE_SERVICE are less
		// important, so foreground, visible and service processes are spared; each package hosted
		// in a remaining process is killed.
		ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
				if (runningAppProcessInfo.processName.equals(this.context.getApplicationInfo().packageName))
					continue;

				if (runningAppProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					String[] packageList = runningAppProcessInfo.pkgList;
					if (packageList != null) {
						for (String pkg : packageList) {
							activityManager.killBackgroundProcesses(pkg);
						}
					}
				}
			}
		}
	}

	@Override
	public void run() {
		// postResult with no arguments delivers an empty array to onData.
		this.postComplete();
		cleanAll();
		postResult();
	}

}
