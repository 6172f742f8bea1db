/*
 * Re-runs a history entry: it writes the query into the search box, then calls setQueryHint, which
 * records the query and opens the result activity.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    final String query;

    HistoryItemClickListener(SearchFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        fragment.searchText.setText(query);
        fragment.presenter.setQueryHint(query);
    }
}
