/*
 * Runnable that passes its stored progress value to the CleanerView's current state through
 * setMaxProgress, and does nothing while the view has no state.
 */
package core.android.business.feature.clean.view;

class ProgressNotifyTask implements Runnable {
    final int progress;
    final CleanerView cleanerView;

    ProgressNotifyTask(CleanerView cleanerView, int progress) {
        this.cleanerView = cleanerView;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (cleanerView.state != null) {
            cleanerView.state.setMaxProgress(progress);
        }
    }
}
