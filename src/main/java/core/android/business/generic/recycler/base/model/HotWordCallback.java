/*
 * Handles the remote hot-word request: a response is parsed on the loader thread, and a failure
 * does nothing, so the words loaded before stay in use.
 */
package core.android.business.generic.recycler.base.model;

import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.http.HttpResultListener;

class HotWordCallback implements HttpResultListener {
    final HotWordPresenter owner;

    HotWordCallback(HotWordPresenter parent) {
        this.owner = parent;
    }

    @Override
    public void onSuccess(String response) {
        ThreadHelper.getInstance().runOnLoaderThread(new HotWordApplyRunnable(this, response));
    }


    @Override
    public void onFailure(String msg) {

    }
}
