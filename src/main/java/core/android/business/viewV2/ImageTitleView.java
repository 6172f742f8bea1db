/*
 * Shows a square icon with a single-line caption centred beneath it, as a selectable cell.
 * measureContent sizes the icon from the screen width and the caption from its own text.
 * layoutContent centres both horizontally within the measured width, and onMeasure and onLayout
 * apply those sizes and rectangles. icon and title are public so that callers fill them directly.
 */
package core.android.business.viewV2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.view.AutoSizeView;

public class ImageTitleView
        extends AutoSizeView {
    public ImageView icon;
    public TextView title;
    /**
     * iconBounds and titleBounds are created in updateScreenMetrics and filled in layoutContent,
     * so that order has to hold.
     */
    private Rect iconBounds;
    private Rect titleBounds;
    private int width;
    private int iconWidth;
    private int iconHeight;
    private int titleHeight;
    private int titleWidth;
    private int spacing;

    public ImageTitleView(Context context) {
        super(context);
        this.icon = new ImageView(context);
        this.title = new TextView(context);
        this.title.setTextColor(getResources().getColor(ColorRes.subtitle_color));
        this.title.setSingleLine();
        // The caption stays on one line and is cut with an ellipsis at the end when it is laid out
        // narrower than its text.
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        this.title.setGravity(Gravity.CENTER);
        this.title.setTextSize(12.0F);
        this.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.icon);
        addView(this.title);
        setBackgroundResource(Drawables.item_select);
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        // Both children are centred with (width − childWidth) / 2. With a width of 270 px and an
        // icon of 129 px, the icon starts at 70 px.
        this.iconBounds.left = ((this.width - this.iconWidth) / 2);
        this.iconBounds.right = (this.iconBounds.left + this.iconWidth);
        this.iconBounds.top = 0;
        this.iconBounds.bottom = (this.iconBounds.top + this.iconHeight);
        this.titleBounds.left = ((this.width - this.titleWidth) / 2);
        this.titleBounds.right = (this.titleBounds.left + this.titleWidth);
        // The caption's top is the icon's bottom plus the 5dp spacing.
        this.titleBounds.top = (this.iconBounds.bottom + this.spacing);
        this.titleBounds.bottom = (this.titleBounds.top + this.titleHeight);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void measureContent() {
        this.spacing = ((int) getResources().getDimension(Dimens.margin_5dp));
        // The cell width is whatever measuredWidth already holds when measureContent runs. This
        // method does not set it.
        this.width = this.measuredWidth;
        // The icon is a square whose side is 12% of the screen width, truncated. On a 1080 px
        // screen that gives (int)129.6 = 129 px.
        this.iconWidth = ((int) (this.screenWidth * 0.12D));
        this.iconHeight = this.iconWidth;
        // Both specs are 0, which is UNSPECIFIED, so titleWidth and titleHeight are the caption's
        // natural single-line size.
        this.title.measure(View.MeasureSpec.getSize(0), View.MeasureSpec.getSize(0));
        this.titleHeight = this.title.getMeasuredHeight();
        this.titleWidth = this.title.getMeasuredWidth();
        // The cell height is the icon, the spacing and the caption stacked. For example, 129 + 15
        // + 40 = 184 px.
        this.measuredHeight = (this.iconHeight + this.titleHeight + this.spacing);
    }

    @Override
    public void updateScreenMetrics() {
        this.iconBounds = new Rect();
        this.titleBounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.icon.layout(this.iconBounds.left, this.iconBounds.top, this.iconBounds.right, this.iconBounds.bottom);
        this.title.layout(this.titleBounds.left, this.titleBounds.top, this.titleBounds.right, this.titleBounds.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.icon.measure(View.MeasureSpec.makeMeasureSpec(this.iconWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.iconHeight, View.MeasureSpec.EXACTLY));
        // The caption is measured at exactly its natural size, so the ellipsis only shows if the
        // text changes between measuring passes.
        this.title.measure(View.MeasureSpec.makeMeasureSpec(this.titleWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.titleHeight, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }
}
