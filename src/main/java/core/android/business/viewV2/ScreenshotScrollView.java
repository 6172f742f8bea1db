/*
 * Horizontal strip of screenshots for an app or game detail page. applyTagInfo rebuilds the strip
 * from the item's child entries. Each entry becomes an image view loaded with Glide, followed by a
 * spacer. Each image carries its index as its id and the parent item as its tag. Taps go through
 * ScreenshotClickListener, which reads that id and then calls the listener given at construction.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

public class ScreenshotScrollView extends HorizontalScrollView implements TagAware {
    HorizontalScrollView screenshotScrollView;
    LinearLayout screenshotLayout;
    View.OnClickListener clickListener;
    private VSCommonItem currentItem;

    public ScreenshotScrollView(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        LayoutInflater.from(context).inflate(LayoutResources.appgame_detail_screenshot, this);
        screenshotScrollView = (HorizontalScrollView) findViewById(ViewIds.detail_screenshot_scrollview);
        screenshotLayout = (LinearLayout) findViewById(ViewIds.screen_shot_layout);

        int width = (int) getResources().getDimension(Dimens.margin_10dp);
        // Padding is 10dp on the top and sides and half of that at the bottom.
        this.setPadding(width, width, width, width / 2);
    }

    public static ScreenshotScrollView create(Context context, View.OnClickListener clickListener) {
        ScreenshotScrollView view = new ScreenshotScrollView(context, clickListener);
        view.setHorizontalScrollBarEnabled(false);
        return view;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void applyTagInfo(Object object) {
        VSCommonItem item = (VSCommonItem) object;
        if (item == null || item.items == null) {
            return;
        }
        // Binding the same item object again does nothing, so a rebind neither rebuilds views nor
        // reloads images; a different object with equal content still rebuilds.
        if (currentItem == item) {
            return;
        }
        currentItem = item;
        // Old screenshots are cleared first so they do not pile up across items.
        screenshotLayout.removeAllViews();
        int margin = (int) getResources().getDimension(Dimens.common_margin);
        int h = getResources().getDimensionPixelSize(Dimens.screenshot_height);
        for (int i = 0; i < item.items.length; i++) {
            VSCommonItem tempItem = item.items[i];
            ImageView view = new ImageView(getContext());
            Context c = getContext();
            // Each image is as wide as its content needs at the fixed screenshot height.
            screenshotLayout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, h);
            Glide.with(c)
                    .load(tempItem.picture)
                    .into(view);
            // Ids run from 0 to n-1 in strip order, and ScreenshotClickListener relies on them.
            view.setId(i);
            view.setTag(ViewIds.tag_info, item);
            view.setOnClickListener(new ScreenshotClickListener(this, item));
            View spaceView = new View(getContext());
            screenshotLayout.addView(spaceView, margin, h);
        }
    }

    @Override
    public void setTags(Object object) {

    }

}
