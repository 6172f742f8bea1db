/*
 * Connection that CleanerFragment passes to bindService. On connect it takes the service from the
 * CleanerBinder, attaches the fragment's scanListener and starts a scan. On disconnect it detaches
 * that listener and nulls the field.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import core.android.business.feature.clean.service.CleanerBinder;

final class CleanerServiceConnection implements  ServiceConnection {
	CleanerServiceConnection(CleanerFragment x) {
        fragment = x;
    }

    @Override
    public void onServiceConnected(ComponentName name,
            IBinder service) {
        CleanerBinder binder = (CleanerBinder) service;
        fragment.service = binder.getService();
        // The listener is set before startScan so the first scan callbacks already reach the
        // fragment.
        fragment.service.setListener(fragment.scanListener);
        fragment.startScan();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (fragment.service != null) {
            fragment.service.clearListener();
            fragment.service = null;
        }
    }

	final CleanerFragment fragment;
}
