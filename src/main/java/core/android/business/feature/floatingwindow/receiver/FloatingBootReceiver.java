/*
 * Broadcast receiver that, for any intent it gets and without checking the action, lets
 * FloatingService.updateState decide whether the service is started or stopped.
 */
package core.android.business.feature.floatingwindow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.android.business.feature.floatingwindow.service.FloatingService;

public class FloatingBootReceiver extends BroadcastReceiver {

    public FloatingBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FloatingService.updateState(context);
    }
}
