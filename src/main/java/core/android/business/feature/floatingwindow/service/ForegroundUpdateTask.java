/*
 * Runnable posted to FloatingHandler with the result of one check. It shows the floating view when
 * a launcher is in front and hides it otherwise. It then queues the next check for 500 ms later,
 * which keeps the polling loop going.
 */
package core.android.business.feature.floatingwindow.service;

import core.android.library.log.Logger;

class ForegroundUpdateTask implements Runnable {
    final boolean foreground;
    final FloatingService service;
    final ServiceCheckTask checkTask;

    ForegroundUpdateTask(ServiceCheckTask checkTask, boolean foreground, FloatingService service) {
        this.checkTask = checkTask;
        this.foreground = foreground;
        this.service = service;
    }


    @Override
    public void run() {
        if (foreground) {
            Logger.log("FloatingService", "FloatingService->() addFloatingView");
            service.showFloatingView();
        } else {
            Logger.log("FloatingService", "FloatingService->() removeFloatingView");
            service.hideFloatingView();
        }

        // Without this resend the loop would stop after one check. It goes through the check
        // task's handler, the same one that posted this task.
        checkTask.handler.sendEmptyMessageDelayed(FloatingHandler.MSG_CHECK_FOREGROUND, 500);
    }
}
