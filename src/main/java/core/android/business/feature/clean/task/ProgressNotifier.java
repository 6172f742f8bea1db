/*
 * Delivers the stage index that just finished to onProgress, while a listener is still attached.
 */
package core.android.business.feature.clean.task;

class ProgressNotifier implements Runnable {
	final CleanTask task;
	final int progress;

	ProgressNotifier(CleanTask scanTask, int value) {
		task = scanTask;
		progress = value;
	}

	@Override
	public void run() {

		if (task.listener != null) {
			task.listener.onProgress(progress);
		}
	}
}
