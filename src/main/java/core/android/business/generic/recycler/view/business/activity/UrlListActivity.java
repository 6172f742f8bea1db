package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import core.android.business.ColorRes;
import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.list2.ListPresenterBuilder;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;
import core.android.library.data.VSCommonItem;

/**
 * 条目地址(jump_css_value)对应的完整列表，例如模块的"更多"
 */
public class UrlListActivity extends SingleHttpFragmentActivity {

	static final String EXTRA_URL = "extra_url";
	static final String EXTRA_TITLE = "extra_title";

	public static void start(Context context, VSCommonItem item) {
		// the list's path comes as jump_css_value (applist_url, jump_more_value)
		String content = TextUtils.isEmpty(item.objid) ? "" : item.objid;
		Intent intent = new Intent(context, UrlListActivity.class);
		intent.putExtra(EXTRA_URL, ApiUrls.getUrlWithContent(item.jump_css_value, content));
		intent.putExtra(EXTRA_TITLE, item.title);
		intent.putExtra("extra_vsfullfrom", item.vsFullFrom);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected <T extends BasePresenter<?>> T createPresenter() {
		return (T) new ListPresenterBuilder().setUrl(getIntent().getStringExtra(EXTRA_URL))
				.setItemClass(VSCommonItem.class).build();
	}

	@Override
	protected Fragment createFragment() {
		return new TitlebarFragmentFactory().setTitle(getIntent().getStringExtra(EXTRA_TITLE))
				.setTitleColor(getResources().getColor(ColorRes.theme)).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showLoading(getIntent().getStringExtra("extra_vsfullfrom"));
		super.onCreate(savedInstanceState);
	}
}
