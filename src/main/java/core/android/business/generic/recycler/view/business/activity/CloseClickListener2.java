/*
 * Finishes the search result activity it was built with when the view it is attached to is
 * clicked.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final SearchResultActivity activity;

    CloseClickListener2(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
