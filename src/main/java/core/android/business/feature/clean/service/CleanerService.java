/*
 * Runs the junk scan and clean as a started, bindable service and keeps their results in its own
 * fields, so a client can unbind, rebind and read them again. startScan resets the per-category
 * arrays and launches a CacheScanTask whose events go to ScanTaskListener. That listener stores
 * sizes, the total and the CleanParams found, and startClean passes those params on to a
 * JunkCleanTask that reports to CleanTaskListener. Both listeners write the state, task and flag
 * fields directly and forward events to the optional CleanCallback.
 */
package core.android.business.feature.clean.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import core.android.business.feature.clean.model.CleanParams;
import core.android.business.feature.clean.listener.CleanCallback;
import core.android.business.feature.clean.listener.CleanEventListener;
import core.android.business.feature.clean.task.CacheScanTask;
import core.android.business.feature.clean.task.JunkCleanTask;

public class CleanerService extends Service {
    // ==== scan & clean
    int state = 0;
    private int mode = 0;
    CleanCallback listener = null;

    private final CleanerBinder binder = new CleanerBinder(this);
    CacheScanTask scanTask = null;
    JunkCleanTask cleanTask = null;

    private Handler handler = new Handler();

    public long totalCleaned = 0;
    /**
     * Indexed by the category id that the task listeners pass in, with no bounds check, so ids
     * must stay within 0 to 4.
     */
    public final long sizes[] = new long[5];
    public final boolean scanDone[] = new boolean[5];
    public final boolean cleanDone[] = new boolean[5];

    public boolean paused = false;
    public boolean cancelled = false;
    public int scanProgress = 0;
    public int cleanProgress = 0;

    long cleanFinishTime = 0;

    CleanParams cleanParams = null;

    public void clearListener() {
        listener = null;
    }

    public void setListener(CleanCallback listener) {
        this.listener = listener;
    }

    public void startScan() {
        // stopScan cancels any running scan and resets state to 0 before it is set to 1 here.
        stopScan();
        state = 1;
        for (int i = 0; i < 5; i++) {
            sizes[i] = 0;
            scanDone[i] = false;
            cleanDone[i] = false;
        }
        scanTask = new CacheScanTask(getApplicationContext(), handler, scanListener);
        scanTask.start();
    }

    public void startClean() {
        stopClean();
        // Each slot is null until a finished scan has delivered CleanParams.
        Object data[] = {
                cleanParams == null ? null : cleanParams.appCacheItems,
                cleanParams == null ? null : cleanParams.thumbnailItems,
                cleanParams == null ? null : cleanParams.externalCacheItems,
                cleanParams == null ? null : cleanParams.tempFileItems
        };
        cleanTask = new JunkCleanTask(getApplicationContext(), handler, cleanListener, data);
        cleanTask.start();
        state = 3;
    }

    public void stopScan() {
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
        state = 0;
    }

    public void stopClean() {
        if (cleanTask != null) {
            cleanTask.cancel();
            cleanTask = null;
        }
        state = 0;
    }

    public void pauseScan() {
        if (scanTask != null) {
            scanTask.pause();
        }
    }

    public void resumeScan() {
        if (scanTask != null) {
            scanTask.resumeTask();
        }
    }

    public boolean isScanPaused() {
        return scanTask == null ? false : scanTask.isPaused();
    }

    public boolean isCleanPaused() {
        return cleanTask == null ? false : cleanTask.isPaused();
    }

    public void pauseClean() {
        if (cleanTask != null) {
            cleanTask.pause();
        }
    }

    public void resumeClean() {
        if (cleanTask != null) {
            cleanTask.resumeTask();
        }
    }

    // ==== service impl;

    // A rescan is offered while the last scan found something to clean.
    public boolean isAvailable() {
        return totalCleaned > 0;
    }

    public int getState() {
        // Reading the state turns 5 back into 0 once totalCleaned is positive.
        if (state == 5 && isAvailable()) {
            state = 0;
        }

        return state;
    }

    private CleanEventListener scanListener = new ScanTaskListener(this);

    private CleanEventListener cleanListener = new CleanTaskListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        stopClean();

        // A null token removes every pending callback and message, so nothing the tasks queued on
        // this handler runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }

}
