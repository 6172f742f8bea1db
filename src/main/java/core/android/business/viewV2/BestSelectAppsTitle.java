/*
 * Shows a section header with a title, an optional subtitle, an optional icon and a more link,
 * filled from a VSCommonItem. The object given to setTags is stored on the more link rather than
 * on the header, and refresh clears it. create attaches the click listener to that link only.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

import hugo.weaving.DebugLog;

public class BestSelectAppsTitle extends FrameLayout implements TagAware {
	public TextView titleView;
	public TextView subtitleView;
	public TextView moreView;
	public VSImageView iconView;

	@DebugLog
	public BestSelectAppsTitle(Context context) {
		this(context, null);
	}

	@DebugLog
	public BestSelectAppsTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public static BestSelectAppsTitle create(Context ctx,
			View.OnClickListener listener) {
		BestSelectAppsTitle title = new BestSelectAppsTitle(ctx);
		title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		title.moreView.setOnClickListener(listener);
		return title;
	}

	@Override
	public void refresh() {
		moreView.setTag(ViewIds.tag_info, null);
	}

	@Override
	public void applyTagInfo(Object info) {
		VSCommonItem commonItem = (VSCommonItem) info;
		titleView.setText(commonItem.title);
		subtitleView.setText(commonItem.description);
		// A jump_css of 0 hides the more link; any other value shows it.
		if (commonItem.jump_css == 0) {
			moreView.setVisibility(View.GONE);
		} else {
			moreView.setVisibility(View.VISIBLE);
		}
		String iconURL = commonItem.icon;
		// An empty or null icon URL hides the icon instead of loading it; an empty description
		// likewise hides the subtitle.
		if (TextUtils.isEmpty(iconURL)) {
			iconView.setVisibility(GONE);
		} else {
			iconView.loadImage(iconURL);
			iconView.setVisibility(VISIBLE);
		}
		if (TextUtils.isEmpty(commonItem.description)) {
			subtitleView.setVisibility(GONE);
		} else {
			subtitleView.setVisibility(VISIBLE);
		}
		// Only these two css values are saved to preferences under SIMILAR_APP_CSS; any other
		// value leaves the stored one unchanged.
		if (commonItem.css == 2014
				|| commonItem.css == 1003) {
			VSPref.set(getContext(),
					"SIMILAR_APP_CSS",
					commonItem.css);
		}
	}

	public void initViews() {
		LayoutInflater.from(getContext()).inflate(
				LayoutResources.item_bestselect_apps_title, this);
		titleView = (TextView) findViewById(ViewIds.bst_app_tile_title);
		subtitleView = (TextView) findViewById(ViewIds.bst_app_tile_subtitle);
		moreView = (TextView) findViewById(ViewIds.more_item_id);
		iconView = (VSImageView) findViewById(ViewIds.bst_app_tile_icon);
	}

	@Override
	public void setTags(Object o) {
		moreView.setTag(ViewIds.tag_info, o);
	}
}
