/*
 * Lazily created singleton for handing work between threads. runOnMainThread runs a task inline
 * when already on the main thread, so the ad dispatchers call listeners synchronously there.
 * Otherwise it posts the task to a lazily built main-looper Handler. Loading the class also starts
 * a background HandlerThread with its own Handler.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {

    private ThreadUtils() {
    }

    private static ThreadUtils instance;

    public static ThreadUtils getInstance() {
        // Both the instance and mainHandler are created under the class lock, so concurrent first
        // calls build only one of each.
        synchronized (ThreadUtils.class) {
            if (instance == null) {
                instance = new ThreadUtils();
            }
            return instance;
        }
    }

    private static Handler mainHandler;

    private static Handler getMainHandler() {
        synchronized (ThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    private static final HandlerThread workerThread;
    private static final Handler workerHandler;

    static {
        workerThread = new HandlerThread("ThreadUtils.Loader");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }


    protected final String tag = getClass().getSimpleName();


    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
