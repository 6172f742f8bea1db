/*
 * Presenter over MainPageCallback declaring its items as SectionList groups of DownloadInfo, plus
 * separate refresh and reload calls.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.mvp.base.Presenter;
import core.android.library.download.model.DownloadInfo;

import java.util.List;

public interface MainPagePresenter extends Presenter<MainPageCallback> {

	List<SectionList<DownloadInfo>> getItems();

	void refresh();

	void reload();

}
