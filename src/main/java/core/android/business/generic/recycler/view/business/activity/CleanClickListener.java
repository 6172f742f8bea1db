/*
 * Forwards taps on the clean area to the fragment's presenter, which is set only between
 * onViewCreated and onDestroyView.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class CleanClickListener implements View.OnClickListener {
    final ApkManagerFragment fragment;

    CleanClickListener(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.onCleanClick();
    }
}
