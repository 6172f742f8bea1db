package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.library.data.VSCommonItem;

/**
 * 专题详情：封面、标题、描述，以及专题下的条目
 */
public class TopicActivity extends SingleHttpFragmentActivity {

	public static Intent createIntent(Context context, Bundle extras) {
		Intent intent = new Intent(context, TopicActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void start(Context context, VSCommonItem item) {
		if (item == null) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putString("extra_objid", TextUtils.isEmpty(item.jump_css_value) ? item.objid : item.jump_css_value);
		extras.putString("extra_icon", TextUtils.isEmpty(item.picture) ? item.icon : item.picture);
		extras.putString("extra_title", item.title);
		extras.putString("extra_subtitle", item.description);
		extras.putString("extra_color", item.extra_value);
		extras.putString("extra_vsfullfrom", item.vsFullFrom);
		context.startActivity(createIntent(context, extras));
	}

	@Override
	protected <T extends BasePresenter<?>> T createPresenter() {
		Bundle extras = getIntent().getExtras();
		String url = ApiUrls.getTopicDetailUrl(extras.getString("extra_objid"), extras.getString("extra_content"));
		return (T) new TopicHeaderPresenterFactory().setArguments(extras).setUrl(url)
				.setItemClass(VSCommonItem.class).build();
	}

	@Override
	protected Fragment createFragment() {
		return new TopicHeaderFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showLoading(getIntent().getStringExtra("extra_vsfullfrom"));
		super.onCreate(savedInstanceState);
	}
}
