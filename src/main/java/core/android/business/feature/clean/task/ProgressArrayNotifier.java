/*
 * Passes the array to onValues: the scan sends one overall percent, the clean sends its stage
 * index and percent.
 */
package core.android.business.feature.clean.task;

class ProgressArrayNotifier implements Runnable {
	final CleanTask task;
	final int[] progress;

	ProgressArrayNotifier(CleanTask scanTask, int[] values) {
		task = scanTask;
		progress = values;
	}

	@Override
	public void run() {

		if (task.listener != null) {
			task.listener.onValues(progress);
		}
	}
}
