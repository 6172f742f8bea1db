/*
 * Connects an installed-apps list screen to AppListPresenter. setContext creates that presenter,
 * attaches itself as its DetailView, starts loading and builds an UninstallAppAdapter over the
 * presenter's getItems() list. bindView stores the RecyclerContentView, installs a
 * LinearLayoutManager and the adapter, and mirrors the load state into the progress indicator.
 * refresh() drops the view again and release() detaches the presenter. The data callbacks
 * (onAppDataChanged, dismiss) hand the adapter no new data; they only call notifyDataSetChanged on
 * the adapter built from getItems().
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import core.android.business.userapps.AppEntry;
import core.android.business.feature.apps.AppActions;
import core.android.business.generic.recycler.list.RecyclerContentView;
import core.android.business.generic.recycler.common.RecyclerPresenter;
import core.android.business.generic.recycler.contract.DetailView;
import core.android.business.generic.recycler.contract.ListPresenterView;
import core.android.library.log.Logger;

class AppListFragmentPresenter implements RecyclerPresenter, DetailView {
    private final String tag = getClass().getSimpleName();
    /**
     * Static and false by default, so every Logger.debug call below is skipped unless this is
     * changed in code.
     */
    private static boolean debugEnabled = false;
    private Context context;
    private ListPresenterView appListPresenter;
    private RecyclerContentView view;
    private UninstallAppAdapter adapter;

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onRangeChanged(int start, int count) {

    }

    @Override
    public void onError(int code, String message) {
    }


    @Override
    public void init(Context context) {
        setContext(context);
    }

    @Override
    public void setContext(Context context) {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onCreate()");
        // Null is rejected before anything is created, because the context is stored and passed on
        // to the adapter and to the contexts the presenter asks for.
        if (context == null) {
            throw new NullPointerException("context must not be null!");
        }
        this.context = context;
        appListPresenter = new AppListPresenter();
        appListPresenter.attachView(this);
        // refresh() sets loadState to 2 and starts loading, so a view bound before the sizes
        // arrive shows progress.
        appListPresenter.refresh();
        // getItems() returns AppListPresenter's own sections list, which updateData2 clears and
        // refills in place.
        adapter = new UninstallAppAdapter(this.context, appListPresenter.getItems(), this);
    }

    private void syncView2() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->syncView()");
        // view is null before bindView and after refresh(). In that case the NullPointerException
        // is caught, so layout setup is skipped while the state sync below still runs.
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            RecyclerView recyclerView = view.getRecyclerView();
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
        } catch (NullPointerException e) {

        }
        syncPresenterState();
    }

    @Override
    public void release() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onDestroy()");
        // detach() also unloads and clears UserAppManager and empties the sections list the
        // adapter was built with.
        appListPresenter.detach();
    }

    private void syncPresenterState() {
        try {
            // getCount() returns AppListPresenter.loadState, not a size. Value 1 (after attachView
            // or once sizes are computed) hides progress, value 2 (after refresh()) shows it, and
            // any other value leaves the indicator as it is. With no view bound, the exception is
            // caught and nothing changes.
            int state = appListPresenter.getCount();
            if (state == 1) {
                view.hideProgress();
            } else if (state == 2) {
                view.showProgress();
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onAppClick(AppEntry entry) {
        // A null entry is ignored; otherwise the app is opened by its package name.
        if (entry != null)
            AppActions.open(context, entry.packageName);
    }

    @Override
    public void onAppDataChanged() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onAppDataChanged()");
        refreshAdapter();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void dismiss() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onAppScanned()");
        // Reached from AllSizeComputedTask after loadState became 1 and the sections were rebuilt,
        // so progress is hidden before the list is redrawn.
        syncPresenterState();
        refreshAdapter();
    }

    @Override
    public void bindView(RecyclerContentView view) {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onAttachView()");
        this.view = view;
        syncView2();

    }

    @Override
    public void refresh() {
        // This only drops the view reference; the adapter stays set on the old RecyclerView and
        // loading is not stopped.
        this.view = null;
        if (debugEnabled)
            Logger.debug(tag, tag + "->onDetachView()");
    }

    @Override
    public boolean hasMore() {
        // There is no paging: every app comes in one load, and requestLoad does nothing.
        return false;
    }

    @Override
    public void requestLoad(int page) {

    }

    @Override
    public void onFinished(int message) {

    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public Context getAppContext() {
        return context.getApplicationContext();
    }
}
