/*
 * Parses a successful response on the loader thread, then posts delivery of the result to the UI
 * thread.
 */
package core.android.business.generic.recycler.base.loader;

import core.android.business.generic.recycler.base.model.PagedData;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.data.VSListData;
import core.android.library.log.Logger;

class ParseRunnable implements Runnable {

    final LoadCallback owner;
    final String json;

    ParseRunnable(LoadCallback parent, String response) {
        this.owner = parent;
        this.json = response;
    }

    @Override
    public void run() {
        final PagedData data = (PagedData) this.owner.presenter.data;

        // A released loader has no model, so parsing stops here.
        if (data == null) return;

        // Null if the loader is released between the check above and this call.
        VSListData<?> source = this.owner.presenter.parseData(json);

        Logger.log(owner.presenter.tag, "onSuccess->runOnWorkThread->json success");

        ThreadHelper.getInstance().runOnUiThread(new DeliverRunnable(this, data, source));
    }
}
