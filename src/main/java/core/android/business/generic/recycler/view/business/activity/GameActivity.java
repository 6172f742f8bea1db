/*
 * Shows a tabbed game section. initPages sets up the tabs from a string array. For each page, the
 * base class gets a list controller from createHttpFragment, which binds it to one of four game
 * endpoints, and a view fragment from createFragment. The page index picks the URL and an optional
 * post handler, and getPageNameAt maps the same indices to fixed names. setPageName is called
 * before super.onCreate, so the name is already set while the base class creates the screen.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.StringIds;
import core.android.business.ArrayIds;
import core.android.business.api.ApiUrls;
import core.android.business.data.DownloadPositionHandler;
import core.android.business.data.TabItemsHandler;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.view.base.BaseFragmentFactory;
import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData.PostHandler;
import core.android.business.generic.recycler.view.base.HttpViewPagerActivity;

public class GameActivity extends HttpViewPagerActivity {


	/**
	 * Adds no flags or extras, so the caller needs an Activity context; the detail screens add
	 * FLAG_ACTIVITY_NEW_TASK instead.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, GameActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment(int page, String postfix) {
		// The postfix is ignored, so every page gets the same fragment setup and differs only by
		// page index.
		return new BaseFragmentFactory().setPage(page).setColumnCount(160)
				.createFragment();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleResource(StringIds.dock_game);
		setTitleBarColor(getResources().getColor(ColorRes.game_theme));
		bindActionButton();
	}

	@Override
	protected ListController createHttpFragment(int page, String postfix) {
		String url = null;
		PostHandler postHandler = null;
		// Pages 0 and 1 also attach a post handler (tab items, download positions), and pages 2
		// and 3 leave it null. Any other index leaves both url and handler null, and they are
		// still passed to the builder.
		switch (page) {
		case 0:
			url = ApiUrls.categoryGameListUrl;
			postHandler = new TabItemsHandler(this);
			break;
		case 1:
			url = ApiUrls.bestSelectGameUrl;
			postHandler = new DownloadPositionHandler();
			break;
		case 2:
			url = ApiUrls.topicListGameUrl;
			break;
		case 3:
			url = ApiUrls.rankListGameUrl;
			break;
		}
		return new ListPresenterBuilder().setUrl(url)
				.setPostHandler(postHandler).setItemClass(VSCommonItem.class)
				.build();
	}

	@Override
	protected void initPages() {
		setupTabs(ArrayIds.game, 1);
	}

	@Override
	protected String getPageNameAt(int position) {
		// Positions 0 to 3 map to B1 to B4 in order, and any other position returns null.
		if (position == 0) {
			return "B1";
		}
		if (position == 1) {
			return "B2";
		}
		if (position == 2) {
			return "B3";
		}
		if (position == 3) {
			return "B4";
		}
		return null;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setPageName("A2");
		super.onCreate(savedInstanceState);
	}

}
