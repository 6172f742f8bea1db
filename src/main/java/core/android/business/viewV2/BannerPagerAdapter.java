/*
 * Supplies banner pages for an endlessly scrolling pager. Each page is a VSImageView showing one
 * item's picture, tagged with that item and wired to the shared click listener. Pages removed by
 * destroyItem are pooled in recycled, and obtainImage takes from that pool before it builds a new
 * view.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.ViewIds;
import core.android.business.adapter.AbstractInfinityPagerAdapter;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter
        extends AbstractInfinityPagerAdapter<VSCommonItem> {
    /**
     * This is the pool of page views given back by destroyItem. obtainImage takes the oldest one
     * first, and the list starts with a capacity of 5.
     */
    private final List<View> recycled = new ArrayList(5);
    private View.OnClickListener clickListener;

    public BannerPagerAdapter(Context context, List<VSCommonItem> items, View.OnClickListener listener) {
        super(context, items);
        this.clickListener = listener;
    }

    private VSImageView obtainImage(Context context) {
        VSImageView image;
        if (this.recycled.isEmpty()) {
            image = new VSImageView(context);
        } else {
            // A reused view keeps the id, listener and image from its earlier page until
            // instantiateItem sets them again for the new item.
            image = (VSImageView) this.recycled.remove(0);
        }
        return image;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        View view = (View) object;
        // The item tag is cleared before pooling so that a pooled view does not still point at the
        // item it showed last.
        view.setTag(ViewIds.tag_info, null);
        this.recycled.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VSImageView image = obtainImage(getContext());
        // The modulo maps an unbounded pager position onto the data. With 3 items, position 7
        // gives 7 % 3 = 1. With no data it asks for index 0 instead of dividing by zero.
        VSCommonItem item = (VSCommonItem) getItem(getDataCount() == 0 ? 0 : position % getDataCount());
        if (item != null) {
            image.setId(ViewIds.bestselect_banner_id);
            image.setOnClickListener(this.clickListener);
            image.loadImage(item.picture);
            image.setTag(ViewIds.tag_info, item);
        }
        // The page is added at the container's current width and height.
        container.addView(image, container.getWidth(), container.getHeight());
        return image;
    }
}
