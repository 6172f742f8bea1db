/*
 * Draws a recommend section: a title with a more link on the right, a divider, and two images side
 * by side, all built in code over a white background view. measureContent derives every size from
 * screenWidth and padding, updateScreenMetrics allocates the rects, and layoutContent fills them.
 * onMeasure and onLayout then apply the stored sizes and rects. applyTagInfo loads the first two
 * child pictures, and setTags tags the views so the one listener set in create can tell the more
 * link and each image apart.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.AutoSizeView;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

public class RecommendSectionView extends AutoSizeView implements TagAware {

    /**
     * Image height is this fraction of its width; for example, 480px wide gives 296px tall.
     */
    private static final double IMAGE_WIDTH_HEIGHT_PROPORTION = 0.618;

    public VSImageView firstImageView;
    public VSImageView secondImageView;
    public TextView recommendTitleView;

    public TextView moreView;
    public View dividerView;

    public View backgroundView;

    private View.OnClickListener clickListener;

    /**
     * Pixel sizes written by measureContent; padding is set once in the constructor from the 10dp
     * resource, and every gap in layoutContent is a multiple of it.
     */
    private int recommendWidth;
	private int recommendHeight;
	private int moreWidth;
	private int moreHeight;
	private int padding;
    private int dividerWidth;
    private int dividerHeight;
    private int imageWidth;
    private int imageHeight;
    private int backgroundWidth;
    private int backgroundHeight;

    Rect firstImageRect;
    Rect secondImageRect;
    Rect moreRect;
    Rect recommendRect;
    Rect dividerRect;
    Rect backgroundRect;

    /**
     * Children draw in the order they are added, so the background view is added first and the
     * others draw over it.
     */
    public RecommendSectionView(Context context) {
        super(context);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(getResources().getColor(ColorRes.common_white));
        recommendTitleView = new TextView(context);
        recommendTitleView.setText(StringIds.recommend);
        recommendTitleView.setTextColor(Color.BLACK);
        moreView = new TextView(context);
        moreView.setTextColor(getResources().getColor(ColorRes.theme));
        moreView.setText(StringIds.more);
        dividerView = new View(context);
        dividerView.setBackgroundColor(getResources().getColor(ColorRes.common_background));
        firstImageView = new VSImageView(context);
        secondImageView = new VSImageView(context);

        addView(backgroundView);
        addView(recommendTitleView);
        addView(moreView);
        addView(dividerView);
        addView(firstImageView);
        addView(secondImageView);

        firstImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        padding = (int) getResources().getDimension(Dimens.margin_10dp);
        setPadding(padding, (int) (padding * 0.5), padding, padding);
    }

    /**
     * Only the more link and the two images get the listener, not the section itself; applyTagInfo
     * may later remove it from the images and attaches it again when they get a child.
     */
    public static RecommendSectionView create(Context context, View.OnClickListener listener) {
        RecommendSectionView view = new RecommendSectionView(context);
        view.clickListener = listener;

        view.moreView.setOnClickListener(listener);
        view.firstImageView.setOnClickListener(listener);
        view.secondImageView.setOnClickListener(listener);

        return view;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object info) {
        VSCommonItem item = (VSCommonItem) info;

        // Needs items[0]. A section with one child clears the second image's listener, and a null
        // item or child list clears both, so taps on empty images do nothing.
        if (item != null && item.items != null) {
            firstImageView.loadImageWithScaleType(item.items[0].picture, ImageView.ScaleType.FIT_XY);
            firstImageView.setOnClickListener(clickListener);
            if (item.items.length > 1) {
                secondImageView.loadImageWithScaleType(item.items[1].picture, ImageView.ScaleType.FIT_XY);
                secondImageView.setOnClickListener(clickListener);
            } else {
                secondImageView.setOnClickListener(null);
            }
        } else {
            firstImageView.setOnClickListener(null);
            secondImageView.setOnClickListener(null);
        }
    }

    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {
        // The title and the more link share a top of one padding and a height of moreHeight, and
        // each sits two paddings in from its side.
        recommendRect.left = padding * 2;
        recommendRect.right = recommendRect.left + recommendWidth;
        recommendRect.top = padding;
        recommendRect.bottom = recommendRect.top + moreHeight;

        moreRect.right = measuredWidth - padding * 2;
        moreRect.left = moreRect.right - moreWidth;
        moreRect.top = padding;
        moreRect.bottom = moreRect.top + moreHeight;

        // The divider and images start 1.5 paddings in. For example, padding 30px and width 1080
        // put the images at 45..525 and 555..1035, ending where the 990px divider ends.
        dividerRect.left = (int) (padding * 1.5);
        dividerRect.right = dividerRect.left + dividerWidth;
        dividerRect.top = (int) (recommendRect.bottom + padding * 0.5);
        dividerRect.bottom = dividerRect.top + dividerHeight;

        firstImageRect.left = (int) (padding * 1.5);
        firstImageRect.right = firstImageRect.left + imageWidth;
        firstImageRect.top = (int) (dividerRect.bottom + padding * 0.5);
        firstImageRect.bottom = firstImageRect.top + imageHeight;

        secondImageRect.left = firstImageRect.right + padding;
        secondImageRect.right = secondImageRect.left + imageWidth;
        secondImageRect.top = firstImageRect.top;
        secondImageRect.bottom = firstImageRect.bottom;

        backgroundRect.left = 0;
        backgroundRect.right = recommendRect.left + backgroundWidth;
        backgroundRect.top = 0;
        backgroundRect.bottom = backgroundRect.top + backgroundHeight;

    }

    /**
     * Width is always screenWidth, and each image is half of what is left after four paddings; for
     * example, (1080 - 120) / 2 = 480px.
     */
    @Override
    public void measureContent() {
        measuredWidth = screenWidth;

        imageWidth = (measuredWidth - padding * 4) / 2;
        imageHeight = (int) (imageWidth * IMAGE_WIDTH_HEIGHT_PROPORTION);
        dividerWidth = measuredWidth - padding * 3;
        dividerHeight = (int) getResources().getDimension(Dimens.margin_1dp);

        // getMode(0) is UNSPECIFIED, so both texts report their natural height; the title may use
        // at most the width the more link leaves.
        moreView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.getMode(0)));
        moreWidth = moreView.getMeasuredWidth();
        moreHeight = moreView.getMeasuredHeight();

        recommendTitleView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth - moreWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.getMode(0)));
        recommendWidth = recommendTitleView.getMeasuredWidth();
        recommendHeight = recommendTitleView.getMeasuredHeight();


        // The 3.6 paddings cover the stacked gaps: one padding above the title row, half above and
        // half below the divider, and 1.6 below the images. For example, padding 30px adds 108px.
        measuredHeight = (int) (Math.max(recommendHeight, moreHeight) + padding * 3.6 + dividerHeight + imageHeight);


        backgroundWidth = measuredWidth;
        backgroundHeight = measuredHeight;
    }

    /**
     * Creates fresh rects on each call; layoutContent writes into them, so this must run before
     * it.
     */
    @Override
    public void updateScreenMetrics() {
        firstImageRect = new Rect();
        secondImageRect = new Rect();
        moreRect = new Rect();
        recommendRect = new Rect();
        dividerRect = new Rect();
        backgroundRect = new Rect();
    }

    /**
     * Applies the rects from layoutContent; the background is laid out last but still draws first
     * because of its add order.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        recommendTitleView.layout(recommendRect.left, recommendRect.top, recommendRect.right, recommendRect.bottom);
        moreView.layout(moreRect.left, moreRect.top, moreRect.right, moreRect.bottom);
        dividerView.layout(dividerRect.left, dividerRect.top, dividerRect.right, dividerRect.bottom);
        firstImageView.layout(firstImageRect.left, firstImageRect.top, firstImageRect.right, firstImageRect.bottom);
        secondImageView.layout(secondImageRect.left, secondImageRect.top, secondImageRect.right, secondImageRect.bottom);
        backgroundView.layout(backgroundRect.left, backgroundRect.top, backgroundRect.right, backgroundRect.bottom);
    }

    /**
     * Forces each child to its computed size and reports screenWidth by measuredHeight regardless
     * of the parent's specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        firstImageView.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(imageHeight, View.MeasureSpec.EXACTLY));
        secondImageView.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(imageHeight, View.MeasureSpec.EXACTLY));
        recommendTitleView.measure(View.MeasureSpec.makeMeasureSpec(recommendWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(recommendHeight, View.MeasureSpec.EXACTLY));
        moreView.measure(View.MeasureSpec.makeMeasureSpec(moreWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(moreHeight, View.MeasureSpec.EXACTLY));
        dividerView.measure(View.MeasureSpec.makeMeasureSpec(dividerWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dividerHeight, View.MeasureSpec.EXACTLY));
        backgroundView.measure(View.MeasureSpec.makeMeasureSpec(backgroundWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(backgroundHeight, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Overwrites the title on the shared item object with the recommend string. It then tags the
     * more link with the whole section and each image with its own child, so the listener can tell
     * which was tapped. A one-child section leaves the second image's tag as it was.
     */
    @Override
    public void setTags(Object info) {
        VSCommonItem item = (VSCommonItem) info;
        if (item != null && item.items != null) {
            item.title = getResources().getString(StringIds.recommend);
            moreView.setTag(ViewIds.tag_info, item);
            firstImageView.setTag(ViewIds.tag_info, item.items[0]);
            if (item.items.length > 1) {
                secondImageView.setTag(ViewIds.tag_info, item.items[1]);
            }
        }
    }


}
