/*
 * Posted task that dismisses a CleanCongratsDialog. The isShowing check makes it do nothing if the
 * dialog has already closed.
 */
package core.android.business.generic.recycler.view.business.listeners;

import core.android.business.feature.clean.view.CleanCongratsDialog;

class DismissDialogRunnable implements Runnable {
    final CleanerFragment outer;
    final CleanCongratsDialog dialog;

    DismissDialogRunnable(CleanerFragment fragment, CleanCongratsDialog dialog) {
        outer = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
