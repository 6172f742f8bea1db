/*
 * Shows a single category heading: applyTagInfo copies a VSCommonItem's title into the inflated
 * text view, setTags stores an object on this view under ViewIds.tag_info, and refresh does
 * nothing.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

public class AppCategoryTitleView extends FrameLayout implements TagAware {
	private TextView titleView;

	public AppCategoryTitleView(Context context) {
		super(context);
		initView(context);
	}

	public AppCategoryTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public static AppCategoryTitleView create(Context context) {
		AppCategoryTitleView view = new AppCategoryTitleView(context);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return view;
	}

	private void initView(Context ctx) {
		LayoutInflater.from(ctx).inflate(LayoutResources.category_title_item,
				this);
		titleView = (TextView) findViewById(ViewIds.category_titles);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void applyTagInfo(Object info) {
		// Throws ClassCastException if info is not a VSCommonItem, and fails on the title read if
		// info is null.
		VSCommonItem commonItem = (VSCommonItem) info;
		titleView.setText(commonItem.title);
	}

	@Override
	public void setTags(Object o) {
		setTag(ViewIds.tag_info, o);
	}
}
