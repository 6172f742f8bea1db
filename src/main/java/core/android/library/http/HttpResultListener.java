/*
 * Receives a request's body text on success or an error message, off the main thread.
 */
package core.android.library.http;

import android.support.annotation.WorkerThread;

/**
 * 抽象返回值
 */

public interface HttpResultListener {

    @WorkerThread
    void onSuccess(String content);

    @WorkerThread
    void onFailure(String error);
}
