/*
 * Drives the action button as a state machine over service.getState(); the inline comments name
 * the states. Each branch also checks the renderer's CleanState, so the button follows whichever
 * of the service and the view is still in a phase. It pauses or resumes the service, view, panel
 * and rows together and relabels the button. After cleaning, it either finishes the activity or
 * opens HomeActivity. After the final excellent state, it rescans when allowed and otherwise shows
 * a timed dialog.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import core.android.business.StringIds;
import core.android.business.feature.clean.render.CleanState;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;

class ActionButtonClickListener implements View.OnClickListener {
    final CleanerFragment fragment;

    ActionButtonClickListener(CleanerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        // With no service bound there is no state to act on, so the click is ignored.
        if (fragment.service == null) return;
        // getResources fails on a detached fragment, so clicks after detach do nothing.
        if (fragment.isAdded()) {
            Resources res = fragment.getResources();
            int state = fragment.service.getState();
            if (state == 0 /*IDLE*/) {
                fragment.startScan();
                fragment.actionButton.invalidate();
            } else if (state == 1 /*SCANNING*/ || (fragment.cleanerView.state != null && fragment.cleanerView.state.state == CleanState.STATE_SCANNING)) {
                // If either side is paused, both resume. The button then reads
                // download_status_pause, offering the pause action for the next click.
                if (fragment.service.isScanPaused() || fragment.cleanerView.isPaused()) {
                    fragment.actionButton.setText(res.getString(StringIds.download_status_pause));
                    fragment.service.resumeScan();
                    fragment.cleanerView.resume();
                    fragment.showPanel();
                    fragment.resetItemStates();
                    fragment.cleanerView.showScanning();
                } else {
                    // Pauses the service and view together, hides the panel and marks rows as
                    // waiting. The label becomes cleaner_continue.
                    fragment.actionButton.setText(res.getString(StringIds.cleaner_continue));
                    fragment.service.pauseScan();
                    fragment.cleanerView.pause();
                    fragment.hidePanel();
                    fragment.markItemsWaiting();
                    fragment.cleanerView.showPaused();
                }
                fragment.actionButton.invalidate();
            } else if (state == 2 /*SCANNED*/ && fragment.cleanerView.state != null && fragment.cleanerView.state.state == CleanState.STATE_SCANNED) {
                fragment.startClean();
                fragment.actionButton.invalidate();
            } else if (state == 3 /*CLEANING*/ || (fragment.cleanerView.state != null && fragment.cleanerView.state.state == CleanState.STATE_CLEANING)) {
                // Pauses only when neither side is paused; if either one is, both resume. This
                // matches the scanning toggle with the test inverted.
                if (!fragment.service.isCleanPaused() && !fragment.cleanerView.isPaused()) {
                    fragment.actionButton.setText(res.getString(StringIds.cleaner_continue));
                    fragment.service.pauseClean();
                    fragment.cleanerView.pause();
                    fragment.pauseItems();
                    fragment.cleanerView.showPaused();
                } else {
                    fragment.actionButton.setText(res.getString(StringIds.download_status_pause));
                    fragment.service.resumeClean();
                    fragment.cleanerView.resume();
                    fragment.resumeItems();
                    fragment.cleanerView.showCleaning();
                }
                fragment.actionButton.invalidate();
            } else if ((state == 4 /*CLEANED*/) && fragment.cleanerView.state != null && (fragment.cleanerView.state.state == CleanState.STATE_CLEANED)) {
                fragment.actionButton.invalidate();
                // When the fragment's message equals "N001D5", only the activity closes. Otherwise
                // HomeActivity opens with the drawer hidden and message_key set to "clean_value".
                if (fragment.message != null && fragment.message.equals("N001D5")) {
                    fragment.getActivity().finish();
                } else {
                    Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
                    intent.putExtra("HIDE_DRAWER_LAYOUT", true);
                    intent.putExtra("message_key", "clean_value");
                    fragment.startActivity(intent);
                }
            } else if (state == 5 /*EXCELLENCT*/ && fragment.cleanerView.state != null && (fragment.cleanerView.state.state == CleanState.STATE_EXCELLENCT)) {
                // Asks the service whether another scan is allowed; if not, shows the timed dialog
                // instead.
                if (fragment.service.isAvailable()) {
                    fragment.startScan();
                } else {
                    fragment.showTimedDialog();
                }
                fragment.actionButton.invalidate();
            }
        }
    }
}
