/*
 * Last step of a successful load, run on the UI thread: it copies the parsed list into the model,
 * records timings and tells the view the load is finished.
 */
package core.android.business.generic.recycler.base.loader;

import core.android.business.generic.recycler.base.model.PagedData;
import core.android.library.data.VSListData;

class DeliverRunnable implements Runnable {

    final ParseRunnable parent;
    final PagedData view;
    final VSListData<?> data;

    DeliverRunnable(ParseRunnable owner, PagedData data, VSListData<?> dataList) {
        this.parent = owner;
        this.view = data;
        this.data = dataList;
    }

    @Override
    public void run() {
        // Runs even when no view remains, so the model still takes the data; if the loader was
        // released, parseData gave null and null is passed here.
        view.copy(data);

        if (this.parent.owner.presenter.view != null) {
            view.setRequestDuration(this.parent.owner.presenter.requestStartTime);
            // The field held the request start, so it now holds the time from request start to
            // delivery.
            this.parent.owner.presenter.parseStartTime = System.currentTimeMillis() - this.parent.owner.presenter.parseStartTime;
            view.setRequestParseDuration(this.parent.owner.presenter.parseStartTime);
            // The field held the moment the response arrived, so it now holds the time from
            // response to delivery.
            this.parent.owner.presenter.deliverStartTime = System.currentTimeMillis() - this.parent.owner.presenter.deliverStartTime;
            view.setParseDuration(this.parent.owner.presenter.deliverStartTime);

            this.parent.owner.presenter.view.onRequestFinished(this.parent.owner.loadType);
        }
    }
}
