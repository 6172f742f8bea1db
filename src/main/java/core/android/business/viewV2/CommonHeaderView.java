package core.android.business.viewV2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

/**
 * A list header (css 6010): the item's title over its description, which is hidden when empty.
 * The header carries the item, so the listener given to create routes its jump_css.
 */
public class CommonHeaderView extends LinearLayout implements TagAware {
    private TextView titleView;
    private TextView subtitleView;

    public CommonHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int margin = (int) getResources().getDimension(Dimens.margin_10dp);
        setPadding(margin * 2, margin, margin * 2, margin);
        setBackgroundColor(getResources().getColor(ColorRes.common_white));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(getResources().getColor(ColorRes.subtitle_color));
        addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleView.setTextColor(getResources().getColor(ColorRes.describtion_color));
        addView(subtitleView);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static CommonHeaderView create(Context context, View.OnClickListener listener) {
        CommonHeaderView view = new CommonHeaderView(context);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void refresh() {
        setTag(ViewIds.tag_info, null);
    }

    @Override
    public void applyTagInfo(Object info) {
        VSCommonItem item = (VSCommonItem) info;
        titleView.setText(item.title);
        subtitleView.setText(item.description);
        subtitleView.setVisibility(TextUtils.isEmpty(item.description) ? GONE : VISIBLE);
    }

    @Override
    public void setTags(Object tags) {
        setTag(ViewIds.tag_info, tags);
    }
}
