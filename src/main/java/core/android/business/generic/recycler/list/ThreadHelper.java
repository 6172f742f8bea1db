/*
 * Process-wide helper for running work on the main thread or on one shared background
 * HandlerThread. The loader thread starts in the static initializer on first use of the class, and
 * everything posted to it runs in order on that one thread. The main-thread Handler is created
 * lazily under the class lock.
 */
package core.android.business.generic.recycler.list;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    private ThreadHelper() {
    }

    private  static ThreadHelper instance;
    private  static Handler mainHandler;
    private  static final  HandlerThread loaderThread = new HandlerThread(
            "ThreadHelper.Loader");
    private  static final  Handler loaderHandler;

    protected final String tag = getClass().getSimpleName();

    public static ThreadHelper getInstance(){
        synchronized (ThreadHelper.class){
            if(instance==null){
                instance=new ThreadHelper();
            }
            return instance;
        }
    }

    static {
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    private static Handler getMainHandler() {
        synchronized (ThreadHelper.class){
            if(mainHandler==null){
                mainHandler=new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public void runOnUiThread(Runnable run) {
        if (isMainThread()) {
            // Runs inline when this is already the main thread, so the task may finish before this
            // method returns.
            run.run();
        } else {
            getMainHandler().post(run);
        }
    }

    public void runOnUiThreadDelayed(Runnable run,long delayMills) {
        // Always posts, even when called on the main thread.
        getMainHandler().postDelayed(run, delayMills);
    }

    /**
     * Posts to the loader thread when called on the main thread, otherwise runs directly.
     */
    public void runOnLoaderThread(Runnable run) {
        if (isMainThread()) {
            loaderHandler.post(run);
        } else {
            run.run();
        }
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
