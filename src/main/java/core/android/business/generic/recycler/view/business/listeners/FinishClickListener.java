/*
 * Handles a click by finishing the activity that hosts the given CleanerFragment, whatever view was
 * clicked.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CleanerFragment fragment;

    FinishClickListener(CleanerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
