/*
 * Base worker thread for the scan and clean tasks, holding the context, handler, listener and the
 * cancel and pause flags. Subclasses post events to the handler as Runnables that read the
 * listener only when they run, so once cancel clears it, events already queued are dropped. Both
 * cancel and pause are cooperative: the worker must poll cancelled and call waitIfPaused itself.
 */
package core.android.business.feature.clean.task;

import android.content.Context;
import android.os.Handler;

import core.android.business.feature.clean.listener.CleanEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CleanTask extends Thread {
	protected Context context = null;
	protected CleanEventListener listener = null;
	/**
	 * Only polled by subclasses; cancelling never interrupts the thread.
	 */
	protected final AtomicBoolean cancelled = new AtomicBoolean(false);
	private final AtomicBoolean paused = new AtomicBoolean(false);
	private final Object pauseLock = new Object();
	protected Handler handler = null;
	protected int progress = 0;

	public CleanTask(Context context, Handler handler, CleanEventListener listener) {
		this.context = context;
		this.listener = listener;
		this.handler = handler;

		// The fields are already set when this throws, but the object is never handed back to the
		// caller.
		if (this.context == null)
			throw new IllegalArgumentException("mContext == null");
	}

	@Override
	public void run() {

	}

	public void cancel() {
		cancelAndDetach(false);
	}

	// The listener is always dropped, whatever the flag says.
	public void cancelAndDetach(boolean detach) {
		this.listener = null;

		this.cancelled.set(true);
		// A paused task wakes to see that it is cancelled.
		resumeTask();
	}

	protected void postProgress(int progress) {
		if (this.handler != null) {
			this.handler.post(new ProgressNotifier(this, progress));
		}
	}

	protected void postProgressArray(int... values) {
		if (this.handler != null) {
			this.handler.post(new ProgressArrayNotifier(this, values));
		}
	}

	protected void postComplete() {
		if (this.handler != null) {
			this.handler.post(new CompleteNotifier(this));
		}
	}

	protected void postResult(Object... results) {
		if (this.handler != null) {
			this.handler.post(new ResultNotifier(this, results));
		}
	}

	// Blocks while paused; returns true if the wait was interrupted.
	protected boolean waitIfPaused() {
		// The unlocked check keeps the common unpaused case cheap; the second check under the lock
		// makes sure that a resumeTask in between, which clears the flag before it takes the lock,
		// is not followed by a wait that nothing will end.
		if (this.paused.get()) {
			synchronized (this.pauseLock) {
				if (this.paused.get()) {
					try {
						this.pauseLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isPaused() {
		return this.paused.get();
	}

	/**
	 * Only sets the flag; the worker stops at its next waitIfPaused call.
	 */
	public void pause() {
		this.paused.set(true);
	}

	public void resumeTask() {
		// The flag is cleared before the notify so woken threads, and any that check later, see it
		// as unpaused.
		this.paused.set(false);
		synchronized (this.pauseLock) {
			this.pauseLock.notifyAll();
		}
	}
}
