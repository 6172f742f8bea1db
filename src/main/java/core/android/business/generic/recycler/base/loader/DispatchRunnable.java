/*
 * Runs on the loader thread after a response arrives; a reload first clears the model on the UI
 * thread, and any other load starts parsing at once.
 */
package core.android.business.generic.recycler.base.loader;

import core.android.business.generic.recycler.base.model.PagedData;
import core.android.business.generic.recycler.list.ThreadHelper;

class DispatchRunnable implements Runnable {
    final LoadCallback owner;
    final Runnable next;

    DispatchRunnable(LoadCallback parent, Runnable next) {
        this.owner = parent;
        this.next = next;
    }

    @Override
    public void run() {
        final PagedData data = (PagedData) owner.presenter.data;

        // Stops when the loader was released before this ran.
        if (null == data) return;

        // Type 0 is a reload, so the old rows must be cleared before new data is parsed in.
        if (owner.loadType == 0) {
            ThreadHelper.getInstance().runOnUiThread(new InitDataRunnable(this, data));
        } else {
            next.run();
        }
    }
}
