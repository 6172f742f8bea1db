/*
 * SubmitCallback posts this to the UI thread when the feedback request succeeds. It shows the
 * success message as a toast with duration 0, which is Toast.LENGTH_SHORT.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.widget.Toast;

import core.android.business.StringIds;

class SuccessToastRunnable implements Runnable {
    final SubmitCallback callback;

    SuccessToastRunnable(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.context, StringIds.feedback_dialog_toast_suc, 0).show();
    }
}
