package core.android.business.viewV2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

/**
 * The header of a list (css 6009): the item's picture, hidden when it has none, over its title.
 * The header carries the item, so the listener given to create routes its jump_css.
 */
public class ListHeaderView extends LinearLayout implements TagAware {
    private VSImageView pictureView;
    private TextView titleView;

    public ListHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int margin = (int) getResources().getDimension(Dimens.margin_10dp);
        setPadding(margin, margin, margin, margin);
        setBackgroundColor(getResources().getColor(ColorRes.common_white));
        pictureView = new VSImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
        pictureView.setRatio(2.571355F);
        addView(pictureView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(getResources().getColor(ColorRes.topic_title));
        titleView.setPadding(margin, margin, margin, 0);
        addView(titleView);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static ListHeaderView create(Context context, View.OnClickListener listener) {
        ListHeaderView view = new ListHeaderView(context);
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
        if (TextUtils.isEmpty(item.picture)) {
            pictureView.setVisibility(GONE);
        } else {
            pictureView.setVisibility(VISIBLE);
            pictureView.loadImage(item.picture);
        }
        titleView.setText(item.title);
    }

    @Override
    public void setTags(Object tags) {
        setTag(ViewIds.tag_info, tags);
    }
}
