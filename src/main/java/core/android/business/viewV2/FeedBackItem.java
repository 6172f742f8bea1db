/*
 * Lays out one feedback row by hand: a square icon on the left, a title with an explanation below
 * it, and a narrow image on the right. updateScreenMetrics creates the Rects, measureContent
 * derives sizes from screenWidth and dimension resources, layoutContent turns those sizes into
 * Rects, and onMeasure and onLayout apply them to the four child views. The children are public
 * fields, and callers set their images and text directly, since the class has no data-binding
 * method.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.view.AutoSizeView;

/**
 * 自定义的FeedBackItem
 */
public class FeedBackItem extends AutoSizeView {

    /**
     * Public so callers can fill the image and text directly after construction.
     */
    public ImageView leftImage;
    public TextView titleText, explainText;
    public ImageView rightImage;

    public FeedBackItem(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Written by measureContent and read by layoutContent and onMeasure.
     */
    private int iconWidth, iconHeight, textWidth, titleHeight, explainWidth, explainHeight;
    private int rightImageWidth, rightImageHeight, paddingLarge, paddingMedium, contentHeight;

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutResources.feedback_item, this);
        leftImage = (ImageView) findViewById(ViewIds.feedback_item_image_left);
        titleText = (TextView) findViewById(ViewIds.feedback_item_titles);
        explainText = (TextView) findViewById(ViewIds.feedback_item_explain);
        rightImage = (ImageView) findViewById(ViewIds.feedback_item_image_right);
    }

    public FeedBackItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void measureContent() {
        paddingLarge = (int) getResources().getDimension(Dimens.margin_15dp);
        // paddingLarge is the 15dp vertical padding and paddingMedium the 18dp horizontal gap,
        // regardless of their names.
        paddingMedium = (int) getResources().getDimension(Dimens.margin_18dp);
        // The icon is 12.5% of the screen width, and the right image is 2.4% wide and twice that
        // tall. For example, a 720 px screen gives a 90 px icon and a 17×34 right image.
        iconWidth     = (int) (screenWidth*0.125);
        iconHeight    = iconWidth;
        rightImageWidth  = (int) (screenWidth*0.024);
        rightImageHeight = rightImageWidth*2;
        // The text column gets what is left after the icon, the right image and four 18dp gaps;
        // both texts are measured AT_MOST that width so their heights follow wrapping.
        textWidth = screenWidth-iconWidth-rightImageWidth-paddingMedium*4;
        titleText.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.AT_MOST),MeasureSpec.getSize(MeasureSpec.UNSPECIFIED));
        titleHeight   = titleText.getMeasuredHeight();
        explainWidth  = textWidth;
        explainText.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.AT_MOST),MeasureSpec.getSize(MeasureSpec.UNSPECIFIED));
        explainHeight = explainText.getMeasuredHeight();

        contentHeight = titleHeight+explainHeight;
        // The row height comes only from the icon plus 15dp above and below. contentHeight is used
        // only to choose the text placement in layoutContent.
        measuredHeight = iconHeight+(paddingLarge*2);
    }

    Rect iconRect, titleRect, explainRect, rightRect;

    @Override
    public void updateScreenMetrics() {
        iconRect = new Rect();
        titleRect = new Rect();
        explainRect = new Rect();
        rightRect = new Rect();
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {

        // 图标
        iconRect.left = paddingMedium;
        iconRect.right = iconRect.left + iconWidth;
        iconRect.top = (measuredHeight - iconHeight) / 2;
        iconRect.bottom = iconRect.top + iconHeight;


        // When the two texts together are taller than the icon, they are centred in the whole row
        // and may extend into the padding. Otherwise they are centred against the icon: icon 90,
        // title 30 and explain 40 put the title 10 px below the icon top.
        if (contentHeight > iconHeight) {
            titleRect.top = (measuredHeight - contentHeight) / 2;
            titleRect.bottom = titleRect.top + titleHeight;
            titleRect.left = paddingMedium + iconRect.right;
            titleRect.right = titleRect.left + textWidth;

            explainRect.top = titleRect.bottom;
            explainRect.bottom = explainRect.top + explainHeight;
            explainRect.left = paddingMedium + iconRect.right;
            explainRect.right = explainRect.left + textWidth;

        } else {
            titleRect.top = (iconHeight - titleHeight - explainHeight) / 2 + iconRect.top;
            titleRect.bottom = titleRect.top + titleHeight;
            titleRect.left = paddingMedium + iconRect.right;
            titleRect.right = titleRect.left + textWidth;

            explainRect.top = titleRect.bottom;
            explainRect.bottom = explainRect.top + explainHeight;
            explainRect.left = paddingMedium + iconRect.right;
            explainRect.right = explainRect.left + textWidth;
        }

        // The right image follows the text column after a gap of one fifth of paddingMedium and is
        // centred vertically in the row.
        rightRect.left = explainRect.right+paddingMedium/5;
        rightRect.right = rightRect.left + rightImageWidth;
        rightRect.top = (measuredHeight - rightImageHeight) / 2;
        rightRect.bottom = rightRect.top + rightImageHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        leftImage.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
        titleText.layout(titleRect.left,titleRect.top,titleRect.right,titleRect.bottom);
        explainText.layout(explainRect.left,explainRect.top,explainRect.right,explainRect.bottom);
        rightImage.layout(rightRect.left,rightRect.top,rightRect.right,rightRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is forced to the exact size from measureContent before the row reports its
        // own measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        leftImage.measure(MeasureSpec.makeMeasureSpec(iconWidth,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(iconHeight,MeasureSpec.EXACTLY));
        titleText.measure(MeasureSpec.makeMeasureSpec(textWidth,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(titleHeight,MeasureSpec.EXACTLY));
        explainText.measure(MeasureSpec.makeMeasureSpec(explainWidth,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(explainHeight,MeasureSpec.EXACTLY));
        rightImage.measure(MeasureSpec.makeMeasureSpec(rightImageWidth,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(rightImageHeight,MeasureSpec.EXACTLY));

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
