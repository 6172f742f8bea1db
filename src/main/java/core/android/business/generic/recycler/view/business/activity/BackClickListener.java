/*
 * Passes a click on the search title bar's back button to the hosting activity's back-press
 * handling.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    BackClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
