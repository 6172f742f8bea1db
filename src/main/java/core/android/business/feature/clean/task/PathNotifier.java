/*
 * Delivers a path or process name to onMessage on the handler's thread, while a listener is
 * attached.
 */
package core.android.business.feature.clean.task;

class PathNotifier implements Runnable {
	final CacheScanTask task;
	final String path;

	PathNotifier(CacheScanTask scanTask, String p) {
		task = scanTask;
		path = p;
	}

	@Override
	public void run() {

		if (task.listener != null) {
			task.listener.onMessage(path);
		}
	}
}
