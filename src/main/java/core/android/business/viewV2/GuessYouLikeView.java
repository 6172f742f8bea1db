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
    Rect textBounds;
    private int margin;
    private TextView textView;
    private int contentWidth;
    private int contentHeight;

    public GuessYouLikeView(Context paramContext) {
        super(paramContext);
        this.margin = ((int) getResources().getDimension(Dimens.margin_10dp));
        this.textView = new TextView(paramContext);
        this.textView.setTextSize(18.0F);
        this.textView.setTextColor(-16777216);
        this.textView.setGravity(16);
        this.textView.setPadding(this.margin * 2, this.margin, 0, this.margin);
        this.textView.setBackgroundColor(getResources().getColor(ColorRes.common_white));
        addView(this.textView);
        setPadding(this.margin, this.margin, this.margin, this.margin / 2);
    }

    public static GuessYouLikeView create(Context paramContext) {
        return new GuessYouLikeView(paramContext);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object paramObject) {
        VSCommonItem localVSCommonItem = (VSCommonItem) paramObject;
        if (localVSCommonItem.title != null) {
            this.textView.setText(localVSCommonItem.title);
        } else {
            this.textView.setText(getResources().getString(StringIds.update_guess_you_like));
        }
    }

    @Override
    public void layoutContent(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        this.textBounds.left = ((int) getResources().getDimension(Dimens.margin_10dp));
        this.textBounds.right = (this.textBounds.left + this.contentWidth);
        this.textBounds.top = 0;
        this.textBounds.bottom = (this.textBounds.top + this.contentHeight);
    }

    @Override
    public void measureContent() {
        this.measuredWidth = screenWidth;
        this.contentWidth = (this.measuredWidth - (int) getResources().getDimension(Dimens.margin_10dp) * 2);
        this.textView.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, -2147483648), View.MeasureSpec.getSize(0));
        this.contentHeight = (this.textView.getMeasuredHeight() + (int) getResources().getDimension(Dimens.margin_10dp) * 2);
        this.measuredHeight = this.contentHeight;
    }

    @Override
    public void updateScreenMetrics() {
        this.textBounds = new Rect();
    }

    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        this.textView.layout(this.textBounds.left, this.textBounds.top, this.textBounds.right, this.textBounds.bottom);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        this.textView.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.contentHeight, 1073741824));
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    @Override
    public void setTags(Object paramObject) {
    }
}
