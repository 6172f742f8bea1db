/*
 * Runnable that HttpListPresenter.loadDelayed posts to the UI thread; when run, it calls
 * onComplete on the listener it was built with.
 */
package core.android.business.generic.recycler.list2;

import core.android.business.generic.recycler.list.OnCompleteListener;

class DelayedLoadRunnable implements Runnable {

    final HttpListPresenter presenter;
    final OnCompleteListener loadable;

    DelayedLoadRunnable(HttpListPresenter presenter, OnCompleteListener loadable) {
        this.presenter = presenter;
        this.loadable = loadable;
    }

    @Override
    public void run() {
        loadable.onComplete();
    }
}
