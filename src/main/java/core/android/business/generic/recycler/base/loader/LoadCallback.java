/*
 * Receives the HTTP result for one load type. On success it hands the response to the loader
 * thread for dispatch and parsing; on failure it tells the view and posts the error on the bus.
 */
package core.android.business.generic.recycler.base.loader;

import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.bus.BusProvider;
import core.android.library.holder.KeyValue;
import core.android.library.log.Logger;
import core.android.library.http.HttpResultListener;

class LoadCallback implements HttpResultListener {

    final PagedListLoader<?> presenter;
    final int loadType;

    LoadCallback(PagedListLoader<?> parent, int type) {
        this.presenter = parent;
        this.loadType = type;
    }

    @Override
    public void onSuccess(String response) {
        // requestStartTime becomes the request's elapsed time; a start at 1000 and a response at
        // 1250 leave 250.
        presenter.requestStartTime = System.currentTimeMillis() - presenter.requestStartTime;
        // Marks when the response arrived, so delivery can later measure from this point.
        presenter.deliverStartTime = System.currentTimeMillis();
        // Cleared before parsing, so a new load can start while this result is still being
        // processed.
        presenter.requesting = false;

        final String json = response;
        final Runnable parse = new ParseRunnable(this, json);

        ThreadHelper.getInstance().runOnLoaderThread(new DispatchRunnable(this, parse));
    }

    @Override
    public void onFailure(String msg) {
        Logger.log(presenter.tag, "onFailure->msg = " + msg + ", requestUseTime = " + (System.currentTimeMillis() - presenter.requestStartTime));
        presenter.requesting = false;
        // The view is told before the attach check, because ErrorRunnable checks the view itself.
        presenter.onError(loadType, msg);
        // A released loader has no URL left to report.
        if (!presenter.isAttached()) {
            return;
        }
        // The bus event carries the message as key and the URL of the page requested as value.
        final KeyValue error = new KeyValue();
        error.key = msg;
        error.value = presenter.formatUrl(presenter.page);
        // The event is posted on the UI thread, not the HTTP callback thread.
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusProvider.getBus().post(error);
            }
        });
    }
}
