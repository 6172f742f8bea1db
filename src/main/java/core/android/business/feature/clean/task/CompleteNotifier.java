package core.android.business.feature.clean.task;

/**
 * Runnable posted by postComplete that calls onStart on the listener, if one is still attached.
 */
class CompleteNotifier implements Runnable {
	final CleanTask task;

	CompleteNotifier(CleanTask scanTask) {
		task = scanTask;
	}

	@Override
	public void run() {

		if (task.listener != null) {
			task.listener.onStart();
		}

	}

}
