/*
 * ServiceConnection that lets one thread block until the service's binder arrives. The queue holds
 * a single binder, and waitForBinder may be called only once; a second call throws
 * IllegalStateException.
 */
package app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BinderWaiter implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    boolean consumed = false;

    public IBinder waitForBinder() throws InterruptedException {
        if (consumed) {
            throw new IllegalStateException();
        }
        consumed = true;
        return binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // An interrupt while waiting to put is swallowed, and the binder is dropped.
            binderQueue.put(service);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Nothing to do here.
    }

}
