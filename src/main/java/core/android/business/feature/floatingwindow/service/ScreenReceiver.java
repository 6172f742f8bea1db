package core.android.business.feature.floatingwindow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off or the floating menu opening stops the launcher checks and hides the bubble; screen on
 * or the menu closing starts the checks again; an app change reloads the launcher packages.
 */
class ScreenReceiver extends BroadcastReceiver {
    final FloatingService service;

    ScreenReceiver(FloatingService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)
                || "core.android.business.feature.floatingwindow.service.hideFloatingView".equals(action)) {
            service.cancelCheck();
            service.hideFloatingView();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)
                || "core.android.business.feature.floatingwindow.service.showFloatingView".equals(action)) {
            service.scheduleCheck();
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REPLACED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            service.launcherPackages = service.queryLauncherPackages();
        }
    }
}
