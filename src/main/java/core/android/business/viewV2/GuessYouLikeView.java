/*
 * Shows a full-width heading row built from a single TextView on a white background. applyTagInfo
 * sets the text from the item's title or from a default string. Sizing runs through the
 * AutoSizeView hooks: updateScreenMetrics creates textBounds, measureContent works out the content
 * size, layoutContent fills textBounds, and onMeasure and onLayout apply those values to the text
 * view.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.StringIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.AutoSizeView;
import core.android.library.data.VSCommonItem;

public class GuessYouLikeView
        extends AutoSizeView
        implements TagAware {
    /**
     * The text view's layout rectangle. It is created in updateScreenMetrics and filled in
     * layoutContent, so updateScreenMetrics has to run before layoutContent.
     */
    Rect textBounds;
    private int margin;
    private TextView textView;
    private int contentWidth;
    private int contentHeight;

    public GuessYouLikeView(Context context) {
        super(context);
        this.margin = ((int) getResources().getDimension(Dimens.margin_10dp));
        this.textView = new TextView(context);
        this.textView.setTextSize(18.0F);
        this.textView.setTextColor(-16777216);
        this.textView.setGravity(16);
        // The text view's own padding is twice the margin on the left and one margin on the top
        // and bottom, which indents the text inside its white background.
        this.textView.setPadding(this.margin * 2, this.margin, 0, this.margin);
        this.textView.setBackgroundColor(getResources().getColor(ColorRes.common_white));
        addView(this.textView);
        setPadding(this.margin, this.margin, this.margin, this.margin / 2);
    }

    public static GuessYouLikeView create(Context context) {
        return new GuessYouLikeView(context);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        if (item.title != null) {
            this.textView.setText(item.title);
        } else {
            // A null title falls back to the default heading string. An empty title is still shown
            // as it is.
            this.textView.setText(getResources().getString(StringIds.update_guess_you_like));
        }
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        // The text view starts one 10dp margin from the left edge at the top, and has the width
        // and height worked out in measureContent.
        this.textBounds.left = ((int) getResources().getDimension(Dimens.margin_10dp));
        this.textBounds.right = (this.textBounds.left + this.contentWidth);
        this.textBounds.top = 0;
        this.textBounds.bottom = (this.textBounds.top + this.contentHeight);
    }

    @Override
    public void measureContent() {
        this.measuredWidth = screenWidth;
        // The content width is the screen width less a 10dp margin on each side. For example, 1080
        // px minus 2 × 30 px gives 1050 px.
        this.contentWidth = (this.measuredWidth - (int) getResources().getDimension(Dimens.margin_10dp) * 2);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the height is unconstrained while the
        // width is capped at contentWidth.
        this.textView.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.getSize(0));
        // The measured text height plus two margins gives the row height. For example, 60 px of
        // text with 30 px margins gives 120 px, and the whole view is exactly that tall.
        this.contentHeight = (this.textView.getMeasuredHeight() + (int) getResources().getDimension(Dimens.margin_10dp) * 2);
        this.measuredHeight = this.contentHeight;
    }

    @Override
    public void updateScreenMetrics() {
        this.textBounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.textView.layout(this.textBounds.left, this.textBounds.top, this.textBounds.right, this.textBounds.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text view is measured again with EXACTLY specs so that it takes the size worked out
        // in measureContent.
        this.textView.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.contentHeight, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    @Override
    public void setTags(Object tagInfo) {
    }
}
