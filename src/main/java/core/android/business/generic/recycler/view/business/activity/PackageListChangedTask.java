/*
 * Posted to the UI thread when a package is added or removed: it rebuilds the sections, then tells
 * the DetailView so it can redraw.
 */
package core.android.business.generic.recycler.view.business.activity;

class PackageListChangedTask implements Runnable {
    final AppListPresenter appListPresenter;

    PackageListChangedTask(AppListPresenter appListPresenter) {
        this.appListPresenter = appListPresenter;
    }

    @Override
    public void run() {
        appListPresenter.updateData2();
        appListPresenter.presenter.onAppDataChanged();
    }
}
