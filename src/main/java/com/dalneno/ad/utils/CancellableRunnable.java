/*
 * Wraps a task so it is skipped if cancelled before it starts, or interrupted if cancelled while
 * running; runner holds the thread currently executing it.
 */
package com.dalneno.ad.utils;

class CancellableRunnable implements Runnable {

	Runnable task;
	volatile Thread runner;
	volatile boolean cancelled = false;

	CancellableRunnable(Runnable task) {
		this.task = task;
	}

	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		// Copying runner to a local first means a run that finishes concurrently cannot null it
		// between the check and interrupt().
		Thread r = runner;
		runner = null;
		if (mayInterruptIfRunning && r != null)
			r.interrupt();
	}

	@Override
	public void run() {
		runner = Thread.currentThread();
		try {
			if (!cancelled)
				task.run();
		} finally {
			// Clearing runner once the task ends keeps a later cancel from interrupting the thread
			// after it has moved on to other work.
			runner = null;
		}
	}
}
