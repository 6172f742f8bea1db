/*
 * Connects the page view, a sectioned adapter and an ApkManagerPresenter that scans for package
 * files. setContext must run first: it creates the manager, which starts a scan at once, and the
 * adapter over the manager's group list. bindView then wires the RecyclerView. The manager's
 * position, 0 or 1, decides the title text, the header row and the empty or loading views. Many
 * steps catch NullPointerException, so a missing view or adapter only skips that update.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.Dimens;
import core.android.business.StringIds;
import core.android.business.generic.recycler.contract.PageCallback;
import core.android.business.generic.recycler.contract.PagePresenter;
import core.android.business.generic.recycler.contract.RecyclerPageView;
import core.android.business.generic.recycler.contract.RefreshablePage;

import java.util.List;

public class ApkCleanPresenter implements PageCallback, RefreshablePage {
	protected final String tag = getClass().getSimpleName();
	private RecyclerPageView view;
	private PagePresenter manager;
	private ApkItemAdapter adapter;
	private Context context;

	@Override
	public Context getContext2() {
		return context;
	}

	@Override
	public void refresh4() {
		// During setContext, manager.load calls this before the adapter exists; the caught
		// NullPointerException skips that first update.
		try {
			updateAdapter(manager.getPosition());
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Position 1 (scanning) shows the view's empty view as the adapter header; position 0 removes
	 * it.
	 */
	private void updateAdapter(int position) {
		try {
			if (position == 0) {
				adapter.removeHeaderView();
			} else if (position == 1) {
				adapter.setHeaderView(view.getEmptyView());
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void start() {
		adapter.removeHeaderView();
		try {
			view.showEmpty();
		} catch (NullPointerException e) {
		}

		// Reached from RefreshViewTask after a scan ends, when the manager's position is back to
		// 0.
		updateButtonText(manager.getPosition());
		updateEmptyState(manager.getPosition());
	}

	/**
	 * At position 0 the title shows the byte total of checked items, formatted by
	 * Formatter.formatFileSize into the apk_clean_button string; at any other position it shows
	 * the stop text.
	 */
	private void updateButtonText(int position) {
		try {
			if (position == 0) {
				long timestamp = manager.getTimestamp();
				String text;
				// A total of 0 bytes, as when nothing is checked, picks the empty-button text.
				if (timestamp == 0) {
					text = context.getResources().getString(
							StringIds.apk_clean_empty_button);
				} else {
					String size = Formatter.formatFileSize(context, timestamp);
					text = String
							.format(context.getResources().getString(
									StringIds.apk_clean_button), size);
				}

				view.setTitle(text);
			} else {
				String text = context.getResources().getString(
						StringIds.apk_stop_scanning);
				view.setTitle(text);
			}
		} catch (NullPointerException e) {
		}
	}

	private void updateEmptyState(int position) {
		try {
			if (position == 0) {
				// The payload is the manager's groups list, which holds only sections that have
				// items.
				List list = (List) manager.getPayload();

				if (list.size() == 0) {
					view.showContent();
					view.showLoading();
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void stop() {
		// Reached from ViewUpdateTask when no storage is found; hides loading, then redraws as
		// start does.
		view.hideLoading();
		start();
	}

	@Override
	public void pauseView() {
		// The manager calls this after items change, so the whole list and the title are redrawn.
		adapter.notifyDataSetChanged();
		updateButtonText(manager.getPosition());
		updateEmptyState(manager.getPosition());
	}

	@Override
	public void resumeView() {
		// The adapter calls this after a checkbox change so the title shows the new selected
		// total.
		updateButtonText(manager.getPosition());
	}

	@Override
	public void setContext(Context context) {
		if (context == null) {
			throw new NullPointerException("context must not be null!");
		}

		this.context = context;
		// context is assigned first because attachView and load read it back through getAppContext
		// and getContext2.
		manager = new ApkManagerPresenter();
		manager.attachView(this);
		manager.load();

		List list = (List) manager.getPayload();
		adapter = new ApkItemAdapter(context, list, this);

		// A blank footer as tall as the clean button pads the end of the list.
		View view = new View(context);
		int footerHeight = context.getResources().getDimensionPixelSize(
				Dimens.apk_mananger_clean_button_height);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
		view.setLayoutParams(layoutParams);
		adapter.setFooterView(view);
	}

	@Override
	public void bindView(RecyclerPageView view) {
		this.view = view;
		setupRecyclerView();
	}

	@Override
	public Context getAppContext() {
		return context.getApplicationContext();
	}

	@Override
	public void setPage(int position) {
		// Positions from the add tasks count from the first section row; one is added when a
		// header row sits above them, e.g. position 3 with a header notifies row 4.
		adapter.notifyItemInserted((adapter.hasHeader() ? 1 : 0) + position);
	}

	/**
	 * One button serves both states: at position 1 it stops the scan, at position 0 manager.pause
	 * deletes the checked items.
	 */
	public void onCleanClick() {
		if (manager.getPosition() == 1) {
			// reset cancels the scanner and sets the position to 0, so the following calls draw
			// the idle layout.
			manager.reset();
			adapter.removeHeaderView();
			updateButtonText(manager.getPosition());
			try {
				view.showEmpty();
			} catch (NullPointerException e) {
			}
			updateEmptyState(manager.getPosition());
		} else {
			manager.pause();
		}
	}

	private void setupRecyclerView() {
		try {
			RecyclerView listView = view.getRecyclerView();
			listView.setLayoutManager(new LinearLayoutManager(getContext2()));
			listView.setAdapter(adapter);
			int position = manager.getPosition();
			updateAdapter(position);
			updateButtonText(position);
			updateEmptyState(position);
		} catch (NullPointerException e) {
		}
	}


	@Override
	public void refresh() {
		// Only drops the view reference; later view calls inside the try blocks then land in their
		// NullPointerException catches.
		this.view = null;
	}

	@Override
	public void release() {
		// detach stops the file watches, unregisters the package receiver and cancels the scan.
		manager.detach();

	}
}
