/*
 * Connects the download screen's view to DownloadPresenter, which holds the section data.
 * setContext must be called first: it creates the DownloadPresenter and a DownloadAdapter over
 * that presenter's sections list. bindView then holds the view weakly and installs a linear layout
 * and the adapter on the view's RecyclerView. showPage and hidePage start and stop download
 * observation, and DownloadPresenter calls back through refreshList or setProgress to redraw the
 * whole list or a single row.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.generic.recycler.contract.MainPageCallback;
import core.android.business.generic.recycler.contract.MainPagePresenter;
import core.android.business.generic.recycler.contract.SettingsPresenter;
import core.android.business.generic.recycler.contract.SettingsView;
import core.android.library.download.model.DownloadInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadListPresenter implements MainPageCallback, SettingsPresenter {

	private MainPagePresenter listPresenter;
	private DownloadAdapter adapter;
	/**
	 * A weak reference, so this presenter does not keep the view alive. getView returns null once
	 * the view is collected or viewRef has been cleared.
	 */
	private WeakReference<SettingsView> viewRef;
	protected String tag = getClass().getSimpleName();
	private Context context;

	public DownloadListPresenter() {
	}

	private void createListPresenter() {
		listPresenter = new DownloadPresenter();
		listPresenter.attachView(this);
	}

	private void bindRecyclerView() {
		// A missing view or RecyclerView ends in a NullPointerException that is swallowed, which
		// leaves the list unbound.
		try {
			RecyclerView recyclerView = getView().getRecyclerView();
			recyclerView.setItemAnimator(null);
			LinearLayoutManager layout = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layout);
			recyclerView.setAdapter(adapter);
			updateEmptyState();
		} catch (NullPointerException ignored) {
		}
	}

	private SettingsView getView() {
		SettingsView view = null;
		try {
			// viewRef is null before bindView and after refresh(); the catch turns that case into
			// a null result.
			view = viewRef.get();
		} catch (NullPointerException ignored) {
		}
		return view;
	}

	private void updateEmptyState() {
		List<SectionList<DownloadInfo>> sections = listPresenter.getItems();
		try {
			SettingsView view = getView();
			// 处于没有任何数据的状态下.
			if (sections.size() <= 0) {
				view.showEmpty();
			} else {
				view.hideEmpty();
			}
		} catch (NullPointerException ignored) {
		}
	}

	@Override
	public Context getContext2() {
		return context;
	}

	@Override
	public void setProgress(int position) {
		// position is the adapter index computed by DownloadPresenter.findPosition.
		adapter.notifyItemChanged(position);
	}

	@Override
	public void setContext(Context context) {
		if (context == null) {
			throw new NullPointerException("context must not be null!");
		}
		this.context = context;
		createListPresenter();
		// The adapter receives DownloadPresenter's own sections list, which refreshSections clears
		// and refills in place rather than replacing.
		adapter = new DownloadAdapter(getContext2(), listPresenter.getItems());
	}

	@Override
	public void bindView(SettingsView view) {
		viewRef = new WeakReference<SettingsView>(view);
		bindRecyclerView();
	}

	@Override
	public Context getAppContext() {
		return context.getApplicationContext();
	}

	@Override
	public void refresh() {
		viewRef = null;
	}

	@Override
	public void release() {
		if (listPresenter != null) {
			listPresenter.detach();
			listPresenter = null;
		}
		context = null;
	}

	@Override
	public void refreshList() {
		// Redraws every row after the sections were rebuilt, then updates the empty page to match.
		adapter.notifyDataSetChanged();
		updateEmptyState();
	}

	@Override
	public void showPage() {
		if (listPresenter != null) {
			// DownloadPresenter.refresh registers it as a download observer and rebuilds the
			// sections.
			listPresenter.refresh();
		}
	}

	@Override
	public void hidePage() {
		if (listPresenter != null) {
			// DownloadPresenter.reload unregisters the observer, so no further download changes
			// reach the list until showPage.
			listPresenter.reload();
		}
	}
}
