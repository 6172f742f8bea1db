/*
 * Loads the device's apps through UserAppManager and groups them into an installed section and a
 * system section, each sorted with SizeComparator. refresh() registers this object as listener and
 * starts loading. Size completion and package add/remove callbacks post tasks to the UI thread,
 * where updateData2 rebuilds the sections and the attached DetailView is notified. loadState
 * tracks progress (2 while loading, 1 once attached or once sizes are done) and is reported
 * through getCount(). attachView must come before refresh, detach or updateData2, because all of
 * them read contexts from the attached DetailView.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.StringIds;
import core.android.business.userapps.AppEntry;
import core.android.business.userapps.AppFilter;
import core.android.business.userapps.AppLoadListener;
import core.android.business.userapps.SizeComparator;
import core.android.business.userapps.UserAppManager;
import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.business.generic.recycler.contract.DetailView;
import core.android.business.generic.recycler.contract.ListPresenterView;
import core.android.library.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListPresenter implements AppLoadListener, ListPresenterView {

    /**
     * Package-visible so AllSizeComputedTask can set it to 1 on the UI thread.
     */
    int loadState;
    private final String tag = getClass().getSimpleName();
    private static boolean debugEnabled = false;

    /**
     * Handed out by getItems(). The field is final and the list is rebuilt in place, so anyone
     * holding it sees each update.
     */
    private final List<SectionList<AppEntry>> sections = new ArrayList<>();
    /**
     * Both sections are created on the first updateData2 and reused afterwards; each update clears
     * and refills them.
     */
    private SectionList<AppEntry> installedSection;
    private SectionList<AppEntry> systemSection;
    /**
     * Package-visible so the posted tasks can notify it after a rebuild.
     */
    DetailView presenter;

    @Override
    public void onPackageAdded(final String packageName) {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onPackageListChanged() packageName = " + packageName);
        // The rebuild is posted to the UI thread, so the sections list is only changed there.
        ThreadHelper.getInstance().runOnUiThread(new PackageListChangedTask(this));
    }

    @Override
    public void onPackageRemoved(String packageName) {
        // A removal is handled the same way as an addition: a full rebuild of both sections.
        ThreadHelper.getInstance().runOnUiThread(new PackageListChangedTask(this));
    }

    @Override
    public void attachView(DetailView presenter) {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onCreate()");
        if (presenter == null) {
            throw new NullPointerException("presenter must not be null!");
        }
        this.presenter = presenter;
        // Starts in the loaded state; refresh() moves it to 2.
        loadState = 1;
    }

    @Override
    public void onEntriesLoaded() {

    }

    @Override
    public void onIconsLoaded() {

    }

    @Override
    public void onSizesLoaded() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onAllSizeComputed()");
        ThreadHelper.getInstance().runOnUiThread(new AllSizeComputedTask(this));
    }

    @Override
    public void detach() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->onDestroy()");
        // Needs an attached presenter for the contexts; calling this before attachView throws
        // NullPointerException.
        UserAppManager.getInstance(presenter.getContext2()).removeListener(this);
        UserAppManager.getInstance(presenter.getContext2()).unload();
        UserAppManager.getInstance(presenter.getAppContext()).clear();
        sections.clear();
    }

    @Override
    public void refresh() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->loadData()");
        loadState = 2;
        // The listener is registered before loading starts, so the size callback cannot arrive
        // unheard.
        UserAppManager.getInstance(presenter.getContext2()).addListener(this);
        UserAppManager.getInstance(presenter.getContext2()).loadInstalled();
    }

    @Override
    public int getCount() {
        return loadState;
    }

    @Override
    public List<SectionList<AppEntry>> getItems() {
        return sections;
    }

    void updateData2() {
        if (debugEnabled)
            Logger.debug(tag, tag + "->updateData()");
        if (installedSection == null) {
            String title = presenter.getContext2().getResources().getString(StringIds.installed);
            installedSection = new SectionList<>(title);
        }
        if (systemSection == null) {
            String title = presenter.getContext2().getResources().getString(StringIds.system);
            systemSection = new SectionList<>(title);
        }
        // Both lists are fetched fresh on every call and sorted before they are copied into the
        // sections.
        List<AppEntry> installed = AppFilter.getUserApps(presenter.getContext2());
        List<AppEntry> system = AppFilter.getSystemApps(presenter.getContext2());
        Collections.sort(installed, new SizeComparator());
        Collections.sort(system, new SizeComparator());
        installedSection.clear();
        systemSection.clear();
        installedSection.addAll(installed);
        systemSection.addAll(system);
        // sections is emptied before re-adding, so each section appears at most once. A section
        // whose size is 1 or less is left out; for example, if both are 1, getItems() ends up
        // empty.
        sections.clear();
        // a section always holds its title entry, so only non-empty sections are shown
        if (installedSection.size() > 1)
            sections.add(installedSection);
        if (systemSection.size() > 1)
            sections.add(systemSection);
    }
}
