package com.dalneno.ad.utils;

class CancellableRunnable implements Runnable {

	Runnable task;
	Thread runner;
	boolean cancelled = false;

	CancellableRunnable(Runnable task) {
		this.task = task;
	}

	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		Thread r = runner;
		runner = null;
		if (mayInterruptIfRunning && r != null)
			r.interrupt();
	}

	@Override
	public void run() {
		runner = Thread.currentThread();
		if (!cancelled)
			task.run();
	}
}
