/*
 * Draws a clickable card with a gap band on top and a wide picture under it, sized from the screen
 * width. measureContent works out the sizes and layoutContent places the divider and image
 * rectangles, while onMeasure and onLayout apply them. setTags tags the card with the first
 * sub-item of the bound item so that the click listener passed to create can read it. applyTagInfo
 * loads the outer item's own picture, and refresh clears the tag.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.BaseViewGroup;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

public class ImageCardView
        extends BaseViewGroup {
    public VSImageView image;
    public View divider;
    /**
     * imageBounds and dividerBounds are created in updateScreenMetrics, so that method must run
     * before layoutContent fills them.
     */
    private Rect imageBounds;
    private Rect dividerBounds;
    private int contentWidth;
    private int imageHeight;
    private int gapHeight;
    private int margin;

    public ImageCardView(Context context) {
        super(context);
        this.image = new VSImageView(context);
        this.image.setScaleType(ImageView.ScaleType.FIT_XY);
        this.divider = new View(context);
        // The divider is only a plain view painted in the common background colour. It forms the
        // gap above the picture.
        this.divider.setBackgroundColor(getResources().getColor(ColorRes.common_background));
        addView(this.divider);
        addView(this.image);
    }

    public static ImageCardView create(Context context, View.OnClickListener listener) {
        ImageCardView view = new ImageCardView(context);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void refresh() {
        // Clearing the tag means a clicked card that has not been given a new item by setTags
        // carries no item.
        setTag(ViewIds.tag_info, null);
    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        this.image.loadImage(item.picture);
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        // The divider runs from the left margin to the full measured width and is gapHeight tall.
        // The image starts directly below it.
        this.dividerBounds.left = this.margin;
        this.dividerBounds.right = this.measuredWidth;
        this.dividerBounds.top = 0;
        this.dividerBounds.bottom = (this.dividerBounds.top + this.gapHeight);
        this.imageBounds.left = this.margin;
        this.imageBounds.right = (this.imageBounds.left + this.contentWidth);
        this.imageBounds.top = this.dividerBounds.bottom;
        this.imageBounds.bottom = (this.imageBounds.top + this.imageHeight);
    }

    @Override
    public void measureContent() {
        // The margin is read again on every measure pass, because the bounds use it in
        // layoutContent.
        this.margin = ((int) getResources().getDimension(Dimens.margin_10dp));
        this.measuredWidth = screenWidth;
        this.contentWidth = (this.measuredWidth - this.margin * 2);
        // The image height is a fixed fraction of the content width. On a 1080 px screen with a 30
        // px margin, the content is 1020 px and the image is (int)(1020 × 0.3889) = 396 px.
        this.imageHeight = ((int) (this.contentWidth * 0.3889F));
        this.image.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(this.imageHeight, View.MeasureSpec.AT_MOST));
        // The gap is 10 density-independent pixels: 30 px at density 3.0, which brings the example
        // card to 396 + 30 = 426 px.
        this.gapHeight = ((int) (10.0F * this.density));
        this.measuredHeight = (this.imageHeight + this.gapHeight);
    }

    @Override
    public void updateScreenMetrics() {
        this.imageBounds = new Rect();
        this.dividerBounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.divider.layout(this.dividerBounds.left, this.dividerBounds.top, this.dividerBounds.right, this.dividerBounds.bottom);
        this.image.layout(this.imageBounds.left, this.imageBounds.top, this.imageBounds.right, this.imageBounds.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.image.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.imageHeight, View.MeasureSpec.EXACTLY));
        // The divider is measured at the content width and gap height, even though layoutContent
        // gives it a wider rectangle.
        this.divider.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.gapHeight, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    @Override
    public void setTags(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        // Only the first sub-item is used as the tag. A null or empty items array leaves any
        // earlier tag in place.
        if (item.items != null && item.items.length > 0) {
            setTag(ViewIds.tag_info, item.items[0]);
        }
    }
}
