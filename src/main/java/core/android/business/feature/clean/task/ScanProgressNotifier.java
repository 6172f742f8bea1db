/*
 * Forwards stage, bytes just found and running total to onUpdate; the values are copied when
 * posted, so later growth of scannedBytes does not change them.
 */
package core.android.business.feature.clean.task;

class ScanProgressNotifier implements Runnable {
	final CacheScanTask task;
	final int step;
	final long size;
	final long total;

	ScanProgressNotifier(CacheScanTask scanTask, int stepIndex, long sizeInBytes, long totalInBytes) {
		task = scanTask;
		step = stepIndex;
		size = sizeInBytes;
		total = totalInBytes;
	}

	@Override
	public void run() {

		if (task.listener != null) {
			task.listener.onUpdate(step, size, total);
		}
	}
}
