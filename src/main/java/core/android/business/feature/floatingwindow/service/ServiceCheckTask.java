/*
 * Runs on a background thread started by FloatingHandler. It resolves the service from the weak
 * reference, computes whether a launcher is in front, and posts the result back to the handler's
 * thread as a ForegroundUpdateTask.
 */
package core.android.business.feature.floatingwindow.service;

import core.android.library.log.Logger;

class ServiceCheckTask implements Runnable {
    final FloatingHandler handler;

    ServiceCheckTask(FloatingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        FloatingService service = handler.serviceRef.get();
        // If the reference has been cleared, nothing is posted and the check loop ends.
        if (service == null) {
            Logger.log("FloatingService", "FloatingService->run() service == null");
        } else {
            boolean foreground = service.isLauncherForeground2(
                    service.launcherPackages
            );
            Logger.log("FloatingService", "FloatingService->() launcherForeground = " + foreground);
            handler.post(new ForegroundUpdateTask(this, foreground, service));
        }
    }
}
