package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.StringIds;
import core.android.business.ArrayIds;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list2.HttpListPresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.list2.TrackingListPresenterBuilder;
import core.android.business.generic.recycler.base.item.DownloadItem;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.view.base.BaseFragmentFactory;
import core.android.library.data.VSCommonItem;
import core.android.business.generic.recycler.view.base.HttpViewPagerActivity;

public class RingtoneActivity extends HttpViewPagerActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, RingtoneActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment(int page, String postfix) {
		return new BaseFragmentFactory().setPage(page).setColumnCount(160)
				.createFragment();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleResource(StringIds.dock_ringtone);
		setTitleBarColor(getResources().getColor(ColorRes.ringtone_theme));
		bindActionButton();
	}

	@Override
	protected ListController createHttpFragment(int page,
			String postfix) {
		String url = null;
		switch (page) {
		case 0:
			url = ApiUrls.musicCategoryUrl;
			break;
		case 1:
			url = ApiUrls.musicTopicUrl;
			break;
		case 2:
			url = ApiUrls.musicRankUrl;
			break;
		}
		HttpListPresenter presenter = null;
		if (page == 0) {
			presenter = new ListPresenterBuilder().setUrl(url)
					.setItemClass(VSCommonItem.class).setEnableLoadMore(true)
					.setColumnCount(2).setGridType(2).build();
		} else if (page == 1) {
			presenter = new ListPresenterBuilder().setUrl(url)
					.setItemClass(VSCommonItem.class).setEnableLoadMore(true)
					.build();
		} else if (page == 2) {
			presenter = new TrackingListPresenterBuilder().setUrl(url)
					.setItemClass(DownloadItem.class).setEnableLoadMore(true)
					.build();
		}
		return presenter;
	}

	@Override
	protected void initPages() {
		setupTabs(ArrayIds.ringtone, 1);
	}

	@Override
	protected String getPageNameAt(int position) {
		if (position == 0) {
			return "B1";
		}

		if (position == 1) {
			return "B3";
		}
		if (position == 2) {
			return "B4";
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setPageName("A5");
		super.onCreate(savedInstanceState);
	}

}
