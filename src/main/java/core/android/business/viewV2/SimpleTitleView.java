package core.android.business.viewV2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

/**
 * A section title row (css 2017): shows the item's title. The row carries the item, so the
 * listener given to create (ViewFactory gives an ItemClickListener) routes its jump_css.
 */
public class SimpleTitleView extends TextView implements TagAware {

    public SimpleTitleView(Context context) {
        super(context);
        int margin = (int) getResources().getDimension(Dimens.margin_10dp);
        setPadding(margin * 2, margin, margin * 2, margin);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(getResources().getColor(ColorRes.subtitle_color));
        setBackgroundColor(getResources().getColor(ColorRes.common_white));
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static SimpleTitleView create(Context context, View.OnClickListener listener) {
        SimpleTitleView view = new SimpleTitleView(context);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void refresh() {
        setTag(ViewIds.tag_info, null);
    }

    @Override
    public void applyTagInfo(Object info) {
        setText(((VSCommonItem) info).title);
    }

    @Override
    public void setTags(Object tags) {
        setTag(ViewIds.tag_info, tags);
    }
}
