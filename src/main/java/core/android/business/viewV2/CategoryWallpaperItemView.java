/*
 * Item tile for a wallpaper or ringtone category. It inflates its layout into itself, finds the
 * name text and the image, and fills them from a VSCommonItem in applyTagInfo. The factory
 * attaches the click listener to the whole tile, and setTags stores the tag on the tile so that
 * listener can read the item.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

public class CategoryWallpaperItemView extends FrameLayout implements TagAware {
    public VSImageView image;
    public TextView nameText;

    public CategoryWallpaperItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(LayoutResources.item_category_wallpaper_ringtone, this);

        nameText = (TextView) findViewById(ViewIds.wallpaer_ringtone_name);
        image = (VSImageView) findViewById(ViewIds.wallpaer_ringtone_image);
        image.setRatio(1);
    }

    public static CategoryWallpaperItemView create(Context context, View.OnClickListener clickListener) {
        CategoryWallpaperItemView view = new CategoryWallpaperItemView(context);
        view.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void applyTagInfo(Object info) {
        // info must be a non-null VSCommonItem; its title goes to the name text and its picture to
        // the image.
        VSCommonItem item = (VSCommonItem) info;
        nameText.setText(item.title);
        image.loadImage(item.picture);
    }

    @Override
    public void setTags(Object tags) {
        setTag(ViewIds.tag_info, tags);
    }
}
