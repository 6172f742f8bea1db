/*
 * Presenter for an item detail list. On attach it fills its RatingView from the arguments bundle,
 * builds a VSCommonItem carrying the download fields plus the item's current download state, and
 * appends a spacer footer to the adapter. Its model is a SpecialItemPresenter, whose top index
 * hasData uses to scroll the list.
 */
package core.android.business.generic.recycler.list2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.Dimens;
import core.android.business.generic.recycler.contract.ContentView;
import core.android.business.generic.recycler.contract.ProgressView;
import core.android.business.generic.recycler.contract.RatingView;
import core.android.business.generic.recycler.list.BaseModel;
import core.android.business.generic.recycler.base.model.SpecialItemPresenter;
import core.android.business.generic.recycler.base.loader.PagedListLoader;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadStateUtil;

public class DetailPresenter extends HttpListPresenter<VSListData<?>> implements ContentView, ProgressView {

	/**
	 * Blocks construction without a builder from outside the class; DetailPresenterFactory uses
	 * the builder constructor below.
	 */
	private DetailPresenter() {

	}

	DetailPresenter(DetailPresenterFactory builder) {
		super(builder);
	}


	@Override
	protected void onPresenterAttached() {
		super.onPresenterAttached();
		// The attached view must implement RatingView, or this cast throws ClassCastException.
		RatingView view = (RatingView) getView();

		// Missing keys fall back to the Bundle defaults: null for strings and 0 for floats and
		// ints.
		Bundle bundle = getArguments();
		if (bundle != null) {
			view.setIcon(bundle.getString("extra_icon"));
			view.setTitle(bundle.getString("extra_title"));
			view.setRating(bundle.getFloat("extra_rating"));
			view.setTotalCount(bundle.getString("extra_total_count"));
			view.setSize(bundle.getString("extra_size"));
			VSCommonItem item = new VSCommonItem();
			item.objid = bundle.getString("extra_objid");
			item.title = bundle.getString("extra_title");
			item.download_url = bundle.getString("extra_download_url");
			item.icon = bundle.getString("extra_icon");
			item.version_code = bundle.getInt("extra_version_code");
			DownloadHelper downloadHelper = DownloadHelper.getInstance();
			// The state is looked up by objid and version_code, so both must be set on the item
			// before this call.
			item.downloadState = downloadHelper.getDownloadState(getContext2(), item.objid, item.version_code);
			item.size = bundle.getString("extra_size");
			item.total_count = bundle.getString("extra_total_count");
			item.detailDownloadPosition = bundle.getString("detail_download_position");
			item.publish_type = bundle.getInt("publish_type_api");
			item.downloadType=bundle.getInt("extra_allowToDownload");
			// 8: 已安装的基础状态
			item.isUpdated = DownloadStateUtil.getBaseState(item.downloadState) == 8;
			// Both setters receive the new item before refreshDownload runs.
			view.setDownloadItem(item);
			view.setItem(item);
			view.refreshDownload();
		}
		// The spacer is added whether or not arguments exist: 10 px wide and as tall as
		// margin_10dp, which getDimension gives in pixels and the int cast truncates, e.g. 27.5
		// becomes 27.
		View title = new View(getContext2());
		int dimensionPixelSize = (int) getContext2().getResources().getDimension(Dimens.margin_10dp);
		title.setLayoutParams(new ViewGroup.LayoutParams(10, dimensionPixelSize));
		getAdapter().setFooterView(title);
	}


	@Override
	protected BaseModel createModel() {
		// Uses the base class's request loader and list data; hasData later casts this model back
		// to SpecialItemPresenter.
		final PagedListLoader helper = buildRequest();
		VSListData data = buildListData();
		return new SpecialItemPresenter(data, helper);
	}

	/**
	 * Scrolls the RecyclerView to the model's top index unless it is -1; a NullPointerException
	 * from a missing model, view or list is swallowed, so the call then does nothing.
	 */
	public void hasData() {
		try {
			SpecialItemPresenter model = (SpecialItemPresenter) getModel();
			int count = model.getTopIndex();
			if (count != -1)
				getView().getRecyclerView().scrollToPosition(count);
		} catch (NullPointerException e) {
		}
	}

}
