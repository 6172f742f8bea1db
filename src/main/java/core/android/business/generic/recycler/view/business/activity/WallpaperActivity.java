package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ArrayIds;
import core.android.business.ColorRes;
import core.android.business.StringIds;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.view.base.BaseFragmentFactory;
import core.android.business.generic.recycler.view.base.HttpViewPagerActivity;
import core.android.library.data.VSCommonItem;

/**
 * 壁纸：分类、专题、热门三个标签页
 */
public class WallpaperActivity extends HttpViewPagerActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, WallpaperActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment(int page, String postfix) {
		return new BaseFragmentFactory().setFragmentId(page).setDragDistance(160)
				.build();
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleResource(StringIds.dock_wallPaper);
		setTitleBarColor(getResources().getColor(ColorRes.wallpaper_theme));
		bindActionButton();
	}

	@Override
	protected ListController createHttpFragment(int page,
			String postfix) {
		String url = null;
		switch (page) {
		case 0:
			url = ApiUrls.wallpaperCategoryUrl;
			break;
		case 1:
			url = ApiUrls.wallpaperTopicUrl;
			break;
		case 2:
			url = ApiUrls.wallpaperHotUrl;
			break;
		}
		ListPresenterBuilder builder = new ListPresenterBuilder().setUrl(url)
				.setItemClass(VSCommonItem.class).setEnableLoadMore(true);
		if (page != 1) {
			// 分类和热门以两列网格显示
			builder.setColumnCount(2).setGridType(2);
		}
		return builder.build();
	}

	@Override
	protected void initPages() {
		setupTabs(ArrayIds.wallpaper, 1);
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
		setPageName("A4");
		super.onCreate(savedInstanceState);
	}

}
