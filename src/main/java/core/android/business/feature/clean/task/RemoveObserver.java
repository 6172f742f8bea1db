/*
 * Callback for the freeStorageAndNotify request; it releases the latch JunkCleanTask.freeStorage
 * waits on, whatever package name or success flag arrives.
 */
package core.android.business.feature.clean.task;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.CountDownLatch;

class RemoveObserver extends IPackageDataObserver.Stub {
	final JunkCleanTask task;
	final CountDownLatch latch;

	RemoveObserver(JunkCleanTask clean, CountDownLatch countDownLatch) {
		task = clean;
		latch = countDownLatch;
	}

	@Override
	public void onRemoveCompleted(final String packageName, final boolean succeeded) {
		this.latch.countDown();
	}
}
