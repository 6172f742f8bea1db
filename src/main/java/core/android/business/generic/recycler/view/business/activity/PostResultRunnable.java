/*
 * On the UI thread, passes the parsed items and their original query to the model's current view,
 * and drops them if the view was detached.
 */
package core.android.business.generic.recycler.view.business.activity;

import java.util.List;

class PostResultRunnable implements Runnable {
    final ParseRunnable parent;
    final List items;

    PostResultRunnable(ParseRunnable parent, List items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void run() {
        if (parent.callback.model.view != null) {
            parent.callback.model.view.showItems(parent.callback.query, items);
        }
    }
}
