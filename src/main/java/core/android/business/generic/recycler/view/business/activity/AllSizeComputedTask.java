/*
 * Posted to the UI thread when app sizes finish loading. It sets loadState to 1 before rebuilding
 * the sections, so the dismiss() call that follows sees the loaded state and hides progress.
 */
package core.android.business.generic.recycler.view.business.activity;

class AllSizeComputedTask implements Runnable {
    final AppListPresenter appListPresenter;

    AllSizeComputedTask(AppListPresenter appListPresenter) {
        this.appListPresenter = appListPresenter;
    }

    @Override
    public void run() {
        appListPresenter.loadState = 1;
        appListPresenter.updateData2();
        appListPresenter.presenter.dismiss();
    }
}
