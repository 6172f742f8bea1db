/*
 * Shows one ringtone category as a single list. start packs the category id, title and a source
 * tag into extras. createPresenter turns the id into a detail URL and builds a refreshable, paged
 * tracking list of downloadable items. createFragment shows it under a title bar in the ringtone
 * theme colour, and the source tag goes to showLoading before super.onCreate.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list2.TrackingListPresenterBuilder;
import core.android.business.generic.recycler.base.item.DownloadItem;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;

public class RingtoneCategoryDetailActivity extends SingleHttpFragmentActivity {

	public static void start(Context context, String categoryId,
			String categoryTitle, String vsfullFrom) {
		Intent intent = new Intent(context, RingtoneCategoryDetailActivity.class);
		intent.putExtra("category_id", categoryId);
		intent.putExtra("category_detail_title", categoryTitle);
		intent.putExtra("extra_vsfullfrom", vsfullFrom);
		// FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected <T extends BasePresenter<?>> T createPresenter() {
		// A missing extra gives a null id, which is passed unchanged to the URL builder.
		String category_id = getIntent().getStringExtra("category_id");
		String url = ApiUrls.getMusicCategoryDetailUrl(category_id);
		return (T) new TrackingListPresenterBuilder().setUrl(url).setEnableRefresh(true)
				.setEnableLoadMore(true).setItemClass(DownloadItem.class).build();
	}

	@Override
	protected Fragment createFragment() {
		String title = getIntent().getStringExtra("category_detail_title");
		int color = getResources().getColor(ColorRes.ringtone_theme);
		// Refresh is on for the presenter but off for the fragment. The title bar hides its
		// download and search buttons and has no drag distance.
		return new TitlebarFragmentFactory().setTitle(title).setShowDownloadButton(false)
				.setShowSearchButton(false).setTitleColor(color).setDragDistance(0)
				.setEnableRefresh(false).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showLoading(getIntent().getStringExtra("extra_vsfullfrom"));
		super.onCreate(savedInstanceState);
	}

}
