/*
 * Scans the device for reclaimable space on this worker thread in a fixed order: running
 * processes, per-package caches, image thumbnails, empty directories and then temp files on
 * external storage. Each stage posts Runnables to the handler with the current path, the bytes
 * just found, the running total and stage progress, so the listener hears about them on the
 * handler's thread. scannedBytes is also updated by StatsObserver callbacks, which call
 * measureSize and postScanningPath too. The lists from the last four stages go into a CleanParams,
 * which run posts once the scan ends.
 */
package core.android.business.feature.clean.task;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.MediaStore;

import core.android.business.feature.clean.listener.CleanEventListener;
import core.android.business.feature.clean.model.CleanItem;
import core.android.business.feature.clean.model.CleanParams;
import core.android.business.feature.clean.model.RunningProcessItem;
import core.android.business.feature.clean.util.StorageUtils;
import core.android.library.util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CacheScanTask extends CleanTask {
	/**
	 * Running total of bytes found by every stage, including process memory; package-private so
	 * StatsObserver callbacks can add package cache sizes to it.
	 */
	long scannedBytes = 0;
	private CleanParams result = new CleanParams();

	public CacheScanTask(Context ctx, Handler handler, CleanEventListener listener) {
		super(ctx, handler, listener);
	}

	/**
	 * Sums file lengths depth-first: a file gives its length, a directory the sum of its children
	 * (not its own length), and a null or missing path gives 0. Each existing path visited is
	 * posted to the listener.
	 */
	long measureSize(String path) {
		long size = 0;
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				this.postScanningPath(path);
				if (file.isDirectory()) {
					File[] contents = file.listFiles();
					if (contents != null && contents.length != 0) {
						for (File child : contents) {
							size += measureSize(child.getAbsolutePath());
						}
					}
				} else {
					size = file.length();
				}
			}
		}
		return size;
	}

	// Collects empty directories up to the given depth.
	private List<CleanItem> scanDirectory(String path, int depth) {
		// Depth is checked before it is decremented, so the call with 3 from scanCaches examines
		// the root and three levels below it (3, 2, 1, 0); children of a depth-0 call get -1 and
		// return null at once.
		if (depth < 0)
			return null;

		depth--;
		if (path == null || this.cancelled.get())
			return null;

		List<CleanItem> result = null;

		this.postScanningPath(path);
		File file = new File(path);
		// Plain files fall through and return null, so only directories can be reported.
		if (file.isDirectory()) {
			if (!file.exists())
				return null;

			File[] contents = file.listFiles();
			// listFiles also returns null when a directory cannot be listed, so an unreadable
			// directory is reported as empty here.
			if (contents == null || contents.length == 0) {
				CleanItem cp = new CleanItem();
				cp.path = file.getAbsolutePath();
				cp.size = file.length();
				result = new ArrayList<CleanItem>(1);
				result.add(cp);

				this.waitIfPaused();
				this.scannedBytes += file.length();
				// Step 3 is the empty-directory stage; the size posted is whatever File.length
				// reports for a directory.
				this.postSizeProgress(3, file.length(), this.scannedBytes);
			} else {
				for (int i = 0; i < contents.length; i++) {
					List<CleanItem> ret = scanDirectory(contents[i].getAbsolutePath(), depth);
					if (ret != null) {
						if (result == null)
							result = new ArrayList<CleanItem>(5);

						result.addAll(ret);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Step numbers match the stage order in scanCaches: 0 processes, 1 package caches, 2
	 * thumbnails, 3 empty directories, 4 temp files. Nothing is posted without a handler.
	 */
	void postSizeProgress(int step, long bytes, long accumulatedBytes) {
		if (this.handler != null) {
			this.handler.post(new ScanProgressNotifier(this, step, bytes, accumulatedBytes));
		}
	}

	@SuppressLint("NewApi")
	private void queryPackageSize(PackageManager packageManager, String packageName, CountDownLatch countDownLatch, List<CleanItem> readCleanItems) {
		// The observer adds the package's item and counts the latch down when the system reports
		// back; if the reflective call throws, the catch counts down instead, so each package
		// releases the latch exactly once either way.
		StatsObserver ob = new StatsObserver(this, packageName, readCleanItems, countDownLatch);
		try {
			// Hidden API; newer releases take the user id as well.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				PackageUtils.getPackageSizeMethod().invoke(packageManager, packageName,
						UserHandle.class.getDeclaredMethod("myUserId").invoke(packageManager), ob);
			} else {
				PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class).invoke(packageManager, packageName, ob);
			}
		} catch (Exception e) {
			e.printStackTrace();
			countDownLatch.countDown();
		}
	}

	/**
	 * Recurses with no depth limit and collects files whose path ends in .tmp, .temp or .log.
	 * Returns null for a null path, a cancelled task, a non-directory or an unlistable directory,
	 * otherwise a list that may be empty. Cancellation is checked only on entry to each directory.
	 */
	private List<CleanItem> scanTempFiles(String path) {
		List<CleanItem> result = null;

		if (path != null && !this.cancelled.get()) {
			File file = new File(path);
			if (file.isDirectory()) {
				File[] items = file.listFiles();
				if (items != null) {
					result = new ArrayList<CleanItem>(5);
					for (File f : items) {
						this.waitIfPaused();
						if (f.isDirectory()) {
							List<CleanItem> subItems = scanTempFiles(f.getAbsolutePath());
							if (subItems != null)
								result.addAll(subItems);
						} else {
							String name = f.getAbsolutePath();
							// endsWith is case-sensitive, so a name like "A.TMP" is not picked up.
							boolean isTempFile = name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log");
							this.postScanningPath(name);
							if (isTempFile) {
								CleanItem cp = new CleanItem();
								cp.path = name;
								cp.size = f.length();
								result.add(cp);
								this.waitIfPaused();
								this.scannedBytes += f.length();
								this.postSizeProgress(4, f.length(), this.scannedBytes);
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Also called from StatsObserver, which runs outside this thread; the path is only handed to
	 * the handler here.
	 */
	final void postScanningPath(String path) {
		if (this.handler != null) {
			this.handler.post(new PathNotifier(this, path));
		}

	}

	/**
	 * After each stage the overall percentage goes out through postProgressArray (40, 60, 75, 85,
	 * 100) and the finished stage index through postProgress (0 to 4). The running-process list
	 * feeds progress and totals only; it is not stored in the result.
	 */
	private void scanCaches() {
		scanRunningProcesses();
		this.progress = 40;
		this.postProgressArray(this.progress);
		this.postProgress(0);

		List<CleanItem> allAppPackageSizes = scanInstalledPackages();
		this.progress = 60;
		this.postProgressArray(this.progress);
		this.postProgress(1);

		List<CleanItem> thumbSize = scanThumbnails();
		this.progress = 75;
		this.postProgressArray(this.progress);
		this.postProgress(2);

		// The root is external storage itself; if it has no entries it is reported as the only
		// empty directory.
		List<CleanItem> thumbs = scanDirectory(StorageUtils.getExternalStoragePath(), 3);
		this.progress = 85;
		this.postProgressArray(this.progress);
		this.postProgress(3);

		List<CleanItem> tempFiles = scanTempFiles(StorageUtils.getExternalStoragePath());

		this.progress = 100;
		this.postProgressArray(this.progress);
		this.postProgress(4);

		this.result.appCacheItems = allAppPackageSizes;
		this.result.thumbnailItems = thumbSize;
		// Holds the empty directories found by scanDirectory.
		this.result.externalCacheItems = thumbs;
		this.result.tempFileItems = tempFiles;
	}

	/**
	 * The latch has one count per package, so await returns only after every query has reported or
	 * failed. Cancelling during the loop returns null; cancelling after it skips the wait and
	 * returns whatever observers have added so far, as does an interrupt during await. The list is
	 * synchronized because observer callbacks add to it from outside this thread.
	 */
	private List<CleanItem> scanInstalledPackages() {
		if (this.cancelled.get())
			return null;

		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);

		final int pkgCount = packages.size();
		final CountDownLatch countDownLatch = new CountDownLatch(pkgCount);

		final List<CleanItem> readCleanItems = Collections.synchronizedList(new ArrayList<CleanItem>(pkgCount));
		for (PackageInfo packageInfo : packages) {
			if (this.cancelled.get())
				return null;

			this.waitIfPaused();
			queryPackageSize(packageManager, packageInfo.packageName, countDownLatch, readCleanItems);
		}

		if (!this.cancelled.get()) {
			try {
				countDownLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return readCleanItems;
	}

	/**
	 * A process name that matches no installed package is marked as system and labelled with its
	 * own name. Progress is scaled into 0..40 by position: the 3rd of 10 processes gives (int)(40
	 * * 3 / 10) = 12. Returns null when the system gives no process list. This stage does not
	 * check cancel or pause.
	 */
	private List<RunningProcessItem> scanRunningProcesses() {
		List<RunningProcessItem> ls = new ArrayList<RunningProcessItem>();
		final PackageManager packageManager = context.getPackageManager();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		if (appProcesses == null) {
			ls = null;
		} else {

			for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
				RunningProcessItem processInfo = new RunningProcessItem(runningAppProcessInfo.processName, runningAppProcessInfo.uid, runningAppProcessInfo.pid);
				try {
					final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processInfo.processName, 0);
					processInfo.isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
					processInfo.label = applicationInfo.loadLabel(packageManager).toString();
				} catch (PackageManager.NameNotFoundException ex) {
					processInfo.isSystem = true;
					processInfo.label = processInfo.processName;
				}

				// Total private dirty memory is reported in KiB, so 2048 becomes 2,097,152 bytes.
				long memoryInBytes = activityManager.getProcessMemoryInfo(new int[] {
					processInfo.pid
				})[0].getTotalPrivateDirty() * 1024;
				processInfo.memory = memoryInBytes;
				this.scannedBytes += processInfo.memory;
				this.postScanningPath(processInfo.processName);
				this.postSizeProgress(0, processInfo.memory, this.scannedBytes);

				ls.add(processInfo);
				int prog = (int) (40.0f * ls.size() / appProcesses.size());
				this.postProgressArray(prog);
			}
		}

		return ls;
	}

	/**
	 * Keeps every MediaStore thumbnail row whose file still exists on disk and posts step 2 for
	 * each. Returns null on cancel or on an interrupted pause, closing the cursor first; returns
	 * an empty list when the query gives no cursor or no rows.
	 */
	private List<CleanItem> scanThumbnails() {
		List<CleanItem> ls = null;
		if (!this.cancelled.get()) {
			ls = new ArrayList<CleanItem>();
			ContentResolver cr = context.getContentResolver();
			String[] thumbColumns = {
					MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.DATA
			};
			Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);

			if (cursor != null) {
				boolean firstItem = cursor.moveToFirst();
				if (firstItem) {
					int idxThumb = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
					do {
						if (this.cancelled.get()) {
							cursor.close();
							return null;
						}

						String filePath = cursor.getString(idxThumb);
						File f = new File(filePath);

						if (f.exists()) {
							CleanItem cp = new CleanItem();
							cp.path = filePath;
							cp.size = f.length();
							ls.add(cp);

							// A true result means the thread was interrupted while paused, which
							// is treated as an abort.
							if (this.waitIfPaused()) {
								cursor.close();
								return null;
							}
							this.scannedBytes += f.length();
							this.postScanningPath(filePath);
							this.postSizeProgress(2, f.length(), this.scannedBytes);
						}
					} while (cursor.moveToNext());
					cursor.close();
				}
			}
		}
		return ls;
	}

	@Override
	public void run() {
		// Despite its name, this posts CompleteNotifier, which calls onStart before any scanning;
		// the single CleanParams then reaches onData as a one-element array.
		this.postComplete();
		this.scanCaches();
		this.postResult(this.result);
	}

}
