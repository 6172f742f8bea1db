/*
 * Shows a full-width action button whose text depends on the bound item's title. applyTagInfo
 * picks the text and tags the view with the item only when it is a GroupItem, for the click
 * listener given to create. Sizing runs through the AutoSizeView hooks: updateScreenMetrics
 * creates textBounds, measureContent works out the sizes, layoutContent places the text, and
 * onMeasure and onLayout apply them.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.ViewIds;
import core.android.business.data.GroupItem;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.AutoSizeView;
import core.android.library.data.VSCommonItem;

import java.util.Locale;

public class UpdateAllView
        extends AutoSizeView
        implements TagAware {
    /**
     * Created in updateScreenMetrics and filled in layoutContent, so updateScreenMetrics must run
     * first.
     */
    Rect textBounds;
    private int margin;
    private TextView textView;
    private int contentWidth;
    private int contentHeight;

    /**
     * The constructor is private, so instances come from create, which also attaches the click
     * listener.
     */
    private UpdateAllView(Context context) {
        super(context);
        this.textView = new TextView(context);
        this.textView.setTextSize(18.0F);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setTextColor(-1);
        this.textView.setBackgroundResource(Drawables.action_buttom_onclick);
        addView(this.textView);
        this.margin = ((int) getResources().getDimension(Dimens.margin_10dp));
        setPadding(this.margin, this.margin, this.margin, this.margin);
    }

    public static UpdateAllView create(Context context, View.OnClickListener listener) {
        UpdateAllView view = new UpdateAllView(context);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        // A plain VSCommonItem clears the tag, so only a GroupItem is ever left for the click
        // listener to read.
        if ((item instanceof GroupItem)) {
            setTag(ViewIds.tag_info, item);
        } else {
            setTag(ViewIds.tag_info, null);
        }
        // A title of "more", in any case and with surrounding spaces, shows "More". Any other
        // non-null title is put in brackets, so "3" gives "Update All (3)". A null title shows
        // just "Update All".
        if ((item.title != null) && (item.title.toLowerCase(Locale.ENGLISH).trim().equals("more"))) {
            this.textView.setText("More");
        } else if (item.title != null) {
            this.textView.setText("Update All" + " (" + item.title + ")");
        } else {
            this.textView.setText("Update All");
        }
    }

    @Override
    public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        // The button sits one 10dp margin in from the left and from the top.
        this.textBounds.left = ((int) getResources().getDimension(Dimens.margin_10dp));
        this.textBounds.right = (this.textBounds.left + this.contentWidth);
        this.textBounds.top = ((int) getResources().getDimension(Dimens.margin_10dp));
        this.textBounds.bottom = (this.textBounds.top + this.contentHeight);
    }

    @Override
    public void measureContent() {
        this.measuredWidth = screenWidth;
        // The content width is the screen width less two margins: 1080 − 2 × 30 = 1020 px.
        this.contentWidth = (this.measuredWidth - (int) getResources().getDimension(Dimens.margin_10dp) * 2);
        // The width is capped at contentWidth. A spec of 0 is UNSPECIFIED, so the text picks its
        // own height.
        this.textView.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.getSize(0));
        // The button height is the text height plus two margins. The view adds two more margins,
        // so 50 px of text with 30 px margins gives a 110 px button in a 170 px row, with 30 px
        // clear above and below.
        this.contentHeight = (this.textView.getMeasuredHeight() + (int) getResources().getDimension(Dimens.margin_10dp) * 2);
        this.measuredHeight = (this.contentHeight + (int) getResources().getDimension(Dimens.margin_10dp) * 2);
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
        // The text view is measured again with EXACTLY specs so that it fills the worked-out
        // button size.
        this.textView.measure(View.MeasureSpec.makeMeasureSpec(this.contentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.contentHeight, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    @Override
    public void setTags(Object tagInfo) {
    }
}
