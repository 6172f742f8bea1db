/*
 * Hands the posted results array to onData: one CleanParams after a scan, an empty array after a
 * clean.
 */
package core.android.business.feature.clean.task;

class ResultNotifier implements Runnable {
	final CleanTask task;
	final Object[] results;

	ResultNotifier(CleanTask scanTask, Object[] results) {
		this.task = scanTask;
		this.results = results;
	}

	@Override
	public void run() {

		if (task.listener != null)
			this.task.listener.onData(results);
	}
}
