/*
 * Builds the ongoing and completed download sections from DownloadHelper and keeps them current
 * while registered as its observer. refresh registers and rebuilds; reload unregisters. A single
 * status change is mapped by findPosition to an adapter position and posted to the UI thread as a
 * ShowItemRunnable, which redraws that row or, for -1, rebuilds everything. attachView must come
 * before any rebuild, since the section titles and the redraw go through the attached callback.
 */
package core.android.business.generic.recycler.view.business.activity;

import core.android.business.StringIds;
import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.generic.recycler.contract.MainPageCallback;
import core.android.business.generic.recycler.contract.MainPagePresenter;
import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter implements
		MainPagePresenter, DownloadChangeListener {
	private DownloadAdapter adapter = null;
	private final List<SectionList<DownloadInfo>> sections;
	MainPageCallback presenter;
	private final String tag = getClass().getSimpleName();

	public DownloadPresenter() {
		sections = new ArrayList<SectionList<DownloadInfo>>();
	}

	/**
	 * Converts DownloadHelper's pair of section code and index within that section into an adapter
	 * position starting from 1. For an ongoing item at index 2: 1+2=3. For a completed item at
	 * index 0, when both sections exist and the first has size 4: 1+4+0=5. Any other section code,
	 * or a completed item when no section is present, yields -1.
	 */
	private int findPosition(String packname) {
		int[] positions = DownloadHelper.getInstance().getDownloadPosition(packname);
		int index = -1;
		int repo = positions[0];
		int within = positions[1];
		if (repo == 0) {//正在下载
			index = 1;
			index += within;
		} else if (repo == 1) {//已经下载完成
			if (sections.size() == 1) {
				index = 1;
				index += within;
			} else if (sections.size() == 2) {
				index = 1;
				int length = sections.get(0).size();
				index += length;
				index += within;
			}
		} else {
			index = -1;
		}
		return index;
	}

	@Override
	public List<SectionList<DownloadInfo>> getItems() {
		return sections;
	}

	@Override
	public void attachView(MainPageCallback presenter) {
		if (presenter == null) {
			throw new NullPointerException("presenter must not be null!");
		}
		this.presenter = presenter;
	}

	@Override
	public void onDownloadStatusChanged(final String url, int status) {
		final int position = findPosition(url);
		// The position is computed on the calling thread, and the change is applied on the UI
		// thread through ThreadHelper.
		ThreadHelper.getInstance().runOnUiThread(new ShowItemRunnable(this, position));
	}

	@Override
	public void refresh() {
		// 表明应该监听该订阅者.
		DownloadHelper.getInstance().addDownloadObserver(this);
		// 加载所有的Adapter,及子项.
		refreshSections();
	}

	@Override
	public void reload() {
		// 不再需要一直受Adapter的订阅了
		DownloadHelper.getInstance().removeDownloadObserver(this);
	}

	@Override
	public void detach() {
		this.presenter = null;
	}

	@Override
	public void onDownloadsChanged() {
		refreshSections();
		presenter.refreshList();
	}

	public void refreshSections() {
		List<DownloadInfo> downloadShow = DownloadHelper.getInstance().getDownloadList();
		List<DownloadInfo> completedShow = DownloadHelper.getInstance().getCompletedList();
		String ongoingTitle = presenter.getContext2().getString(StringIds.download_ongoing);
		String completedTitle = presenter.getContext2().getString(StringIds.download_completed);
		SectionList<DownloadInfo> ongoing = new SectionList<DownloadInfo>(ongoingTitle, downloadShow);
		SectionList<DownloadInfo> completed = new SectionList<DownloadInfo>(completedTitle, completedShow);
        ongoing.setTag(new SectionFlag(true));
        completed.setTag(new SectionFlag(false));
		// The list is cleared and refilled in place, so every holder of this list sees the new
		// content.
		sections.clear();
		// Only sections whose size exceeds one are kept. When neither qualifies, the list stays
		// empty and the view shows its empty page.
		if (ongoing.size() > 1) {
			sections.add(ongoing);
		}
		if (completed.size() > 1) {
			sections.add(completed);
		}
		presenter.refreshList();
	}
}
