/*
 * Clears the model on the UI thread before a reload's data is parsed, then hands parsing back to
 * the loader thread.
 */
package core.android.business.generic.recycler.base.loader;

import core.android.business.generic.recycler.base.model.PagedData;
import core.android.business.generic.recycler.list.ThreadHelper;

class InitDataRunnable implements Runnable {
    final DispatchRunnable parent;
    final PagedData view;

    InitDataRunnable(DispatchRunnable owner, PagedData data) {
        this.parent = owner;
        this.view = data;
    }

    @Override
    public void run() {
        // Read before initData so the view learns how many rows changed; 20 old rows give
        // onItemRangeChanged(0, 20).
        int listItemCount = view.getListItemCount();
        view.initData();

        if (parent.owner.presenter.view != null) {
            parent.owner.presenter.view.onItemRangeChanged(0, listItemCount);
        }

        // Parsing resumes only after the clear, so the new list never mixes with the old rows.
        ThreadHelper.getInstance().runOnLoaderThread(parent.next);
    }
}
