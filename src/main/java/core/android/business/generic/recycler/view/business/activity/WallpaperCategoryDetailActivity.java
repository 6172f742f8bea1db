package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ColorRes;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;
import core.android.library.data.VSCommonItem;

/**
 * 壁纸某一分类的详情界面
 */
public class WallpaperCategoryDetailActivity extends SingleHttpFragmentActivity {

	public static void start(Context from, String categoryId, String title, String vsFullFrom) {
		Intent intent = new Intent(from, WallpaperCategoryDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_CATEGORY_ID, categoryId);
		bundle.putString(EXTRA_TITLE, title);
		bundle.putString(EXTRA_VS_FULLFORM, vsFullFrom);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		from.startActivity(intent);
	}

	@Override
	protected BasePresenter createPresenter() {
		String categoryId = getIntent().getExtras().getString(EXTRA_CATEGORY_ID);
		String url = ApiUrls.getWallpaperCategoryDetailUrl(categoryId);
		return new ListPresenterBuilder().setGridType(2).setColumnCount(2).setUrl(url).setEnableLoadMore(true)
				.setEnableRefresh(true).setItemClass(VSCommonItem.class).build();
	}

	@Override
	protected Fragment createFragment() {
		String title = getIntent().getExtras().getString(EXTRA_TITLE);
		int color = getResources().getColor(ColorRes.wallpaper_theme);
		return new TitlebarFragmentFactory().setTitle(title).setTitleColor(color).setShowSearchButton(false)
				.setShowDownloadButton(false).setDragDistance(0).setEnableRefresh(false).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showLoading(getIntent().getExtras().getString(EXTRA_VS_FULLFORM));
		super.onCreate(savedInstanceState);
	}

	static final String EXTRA_CATEGORY_ID = "category_id";
	static final String EXTRA_TITLE = "extra_title";
	static final String EXTRA_VS_FULLFORM = "extra_vsfullfrom";
}
