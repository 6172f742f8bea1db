/*
 * A tap on the mask view calls showLoading, which dismisses the drop-down window if it is showing.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class MaskClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    MaskClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
    }
}
