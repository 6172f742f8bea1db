/*
 * Result-list page that inflates its own layout and shows or hides a no-result container for the
 * empty state, leaving list handling to BaseRecyclerItemView.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.BaseRecyclerItemView;

public class SearchResultFragment extends BaseRecyclerItemView {

    private View emptyView;

    @Override
    protected void initViews(View listView) {
        super.initViews(listView);
        // Looked up after the base class sets up the list; if the layout lacks this container,
        // showEmpty and hideEmpty do nothing.
        emptyView = listView.findViewById(ViewIds.no_result_container);
    }

    @Override
    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.search_result_recycler_fragment, container, false);
    }

}
