/*
 * Shows a search-result section header, with an icon and a coloured title chosen from the item's
 * jump_css, inflated from a layout into this FrameLayout. Only applyTagInfo does any work; refresh
 * and setTags are empty, so no item is stored on the view.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

public class SearchResultCategoryView extends FrameLayout implements TagAware {


    private ImageView iconView;
    private TextView titleView;

    public SearchResultCategoryView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Attaches the listener to the whole header; setTags stores nothing, so the handler gets no
     * item from this view.
     */
    public static SearchResultCategoryView create(Context context, View.OnClickListener listener) {
        SearchResultCategoryView view = new SearchResultCategoryView(context);

        view.setOnClickListener(listener);

        return view;
    }

    private void initViews(Context context) {
        // inflate with a root attaches the layout and returns that root, so layoutView is this
        // view and the layout params below apply to the header itself.
        View layoutView = LayoutInflater.from(context).inflate(LayoutResources.item_search_result_category_title, this);
        iconView = (ImageView) layoutView.findViewById(ViewIds.title_pic);
        titleView = (TextView) layoutView.findViewById(ViewIds.title_txt);
        layoutView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void refresh() {

    }

    @Override
    public void applyTagInfo(Object info) {
        VSCommonItem item = (VSCommonItem) info;

        // Defaults used when jump_css matches none of the three cases: no icon, no title, and
        // colour 0, which is fully transparent.
        int textColorId = 0;
        String title = null;
        Drawable icon = null;

        if (item.jump_css == 310) {  // apps title
            textColorId = Color.parseColor("#7acd23");
            icon = getResources().getDrawable(Drawables.ic_apps_mini);
            // Only the apps header formats a number, item.count, into its string.
            title = String.format(getResources().getString(StringIds.search_result_apptitle), item.count);
        }

        // The checks are separate ifs, not else-if; jump_css can match only one of them, so their
        // order does not matter.
        if (item.jump_css == 311) { // ringtone title
            textColorId = Color.parseColor("#fc8f4c");
            icon = getResources().getDrawable(Drawables.ic_ringtone_mini);
            title = getResources().getString(StringIds.search_result_ringtonetitle);
        }

        if (item.jump_css == 312) { // wallpaper title
            textColorId = Color.parseColor("#dd64ff");
            icon = getResources().getDrawable(Drawables.ic_wall_paper_mini);
            title = getResources().getString(StringIds.search_result_wallpapertitle);
        }

        iconView.setImageDrawable(icon);
        titleView.setText(title);
        titleView.setTextColor(textColorId);
    }

    @Override
    public void setTags(Object info) {
    }
}
