/*
 * Horizontally scrolling tab strip with an underline indicator. setTabs measures every title,
 * widens the padding so the tabs fill the screen, and builds one TextView per title with a
 * separator after each tab but the last. It then posts a ScrollToTabRunnable so the first
 * positioning runs after layout. onPageScrolled moves the indicator and the scroll offset part way
 * between two tabs. titles, textWidths and textPadding are shared between these steps, so setTabs
 * must run before onPageScrolled or setSelectPos.
 */
package core.android.business.view.slidetab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class SlideTab extends HorizontalScrollView {

    /** 滑动tab组件的高 */
    int tabHeight;
    /** 指示条的高 */
    int indicatorHeight;
    /** Tab横向间隔 */
    int separatorWidth;
    /** 每个Tab的Padding */
    int textPadding;

    private LinearLayout titleContent;
    private TabIndicator indicator;

    private List<String> titles;
    /**
     * One entry per title: the measured text width plus both paddings, in pixels.
     * getTotalTextViewLen fills it, and setTabs replaces the list on each call.
     */
    protected List<Float> textWidths;

    public SlideTab(Context context) {
        super(context);
        initView();
    }

    public SlideTab(Context context,
                    AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private float measureTextWidth(TextView textView, String str) {
        return textView.getPaint().measureText(str);
    }

    /**
     * Tabs sit at even child indexes because a separator follows each tab except the last. An
     * out-of-range position falls back to tab 0, and the result is null while no titles are set.
     */
    private View getTabView(int position) {
        if (titles == null) return null;
        if (position >= titles.size() || position < 0) {
            position = 0;
        }
        return titleContent.getChildAt(position * 2);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutResources.slide_tab, this);

        titleContent = (LinearLayout) findViewById(ViewIds.title_content);
        indicator = (TabIndicator) findViewById(ViewIds.title_indicate);
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(getResources().getColor(ColorRes.theme));
    }

    /**
     * Measures each title with the paint of a freshly inflated tab view, so the widths match the
     * TextViews that setTabs builds later.
     */
    private void getTotalTextViewLen() {
        float density = getResources().getDisplayMetrics().density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        textPadding = (int) getResources().getDimension(Dimens.titlebar_text_horital_padding);
        View view = LayoutInflater.from(getContext()).
                inflate(LayoutResources.slide_tab_title_view, this, false);
        TextView textView = (TextView) view.findViewById(ViewIds.slide_tab_title_view_title);
        float len = 0.0f;
        for (int i = 0; i < titles.size(); i++) {
            float textLen = measureTextWidth(textView, titles.get(i));
            len += textLen;
            textWidths.add(textLen);
        }
        // If the tabs would not fill the screen, the leftover space is split evenly as padding.
        // Example: screen 1080, three titles totalling 300, separators 0, padding 10 gives 360 <
        // 1080, so the padding becomes (1080 - 300) / 3 / 2 = 130.
        if (textPadding * 2 * titles.size() + len + separatorWidth * (titles.size() - 1) < screenWidth) {
            textPadding = (int) ((screenWidth - len - separatorWidth * (titles.size() - 1)) / titles.size() / 2.0f);
        }
        // Runs after the padding is final, so each stored width includes the same padding that
        // setTabs applies.
        for (int i = 0; i < textWidths.size(); i++) {
            float width = textWidths.get(i);
            textWidths.set(i, (width + textPadding * 2));
        }
    }

    /**
     * positionOffset is the fraction of the way toward the next tab. Example: the current tab
     * spans 0..200 and the next 200..400; an offset of 0.5 puts the indicator at 100..300.
     */
    public void onPageScrolled(int position, float positionOffset) {
        if (titles == null || getChildCount() == 0) return;
        View curView = getTabView(position);
        // On the last tab the next view is the current one, so the offset has no effect.
        View nextView = (position + 1 == titles.size()) ? curView : getTabView(position + 1);
        int left = curView.getLeft();
        left += (nextView.getLeft() - left) * positionOffset;
        int right = curView.getRight();
        right += (nextView.getRight() - right) * positionOffset;
        indicator.left = left;
        indicator.right = right;
        // requestLayout makes TabContainer run its onLayout, which places the indicator at these
        // left and right values.
        indicator.requestLayout();
        // Scroll value that centres each tab in this view; the value is blended between the two
        // tabs by the same fraction.
        int offset = curView.getLeft() - (getWidth() - curView.getWidth()) / 2;
        int nextOffset = nextView.getLeft() - (getWidth() - nextView.getWidth()) / 2;
        scrollTo((int) (offset + (nextOffset - offset) * positionOffset), 0);
    }

    public void setTabs(List<String> titles,
                        int position,
                        OnClickListener listener) {
        if (titles == null || titleContent == null) return;
        this.titles = titles;
        this.textWidths = new ArrayList<Float>();
        titleContent.removeAllViews();
        tabHeight = (int) getResources().getDimension(Dimens.slide_tab_height);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        // Reset before getTotalTextViewLen, which subtracts separator widths when it computes the
        // padding.
        separatorWidth = 0;
        getTotalTextViewLen();
        for (int i = 0; i < titles.size(); i++) {
            View view = LayoutInflater.from(getContext()).
                    inflate(LayoutResources.slide_tab_title_view, this, false);
            TextView textView = (TextView) view.findViewById(ViewIds.slide_tab_title_view_title);
            textView.setText(titles.get(i));
            textView.setTextColor(Color.WHITE);
            textView.setPadding(textPadding, 0, textPadding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(listener);
            textView.setTag(ViewIds.tag_info, i);
            titleContent.addView(textView);
            if (i != titles.size() - 1) {
                View separator = new View(getContext());
                separator.setLayoutParams(new RelativeLayout.LayoutParams(separatorWidth, tabHeight));
                separator.setBackgroundColor(getResources().getColor(ColorRes.slidetab_bg));
                titleContent.addView(separator);
            }
            // Only the tab at position is drawn bold, and its padded width sizes the indicator.
            // TabContainer later overrides the indicator's horizontal place.
            if (i == position) {
                textView.getPaint().setFakeBoldText(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textWidths.get(i).intValue(), indicatorHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                indicator.setLayoutParams(params);
            }
        }
        // Posted so the tab positions exist when onPageScrolled reads getLeft and getRight.
        post(new ScrollToTabRunnable(this, position));
    }

    public void setColorFilter(int color) {
        indicator.setBackgroundColor(Color.WHITE);
        setBackgroundColor(color);
    }

    /**
     * Clears bold from every TextView child, skipping separators, then bolds the chosen tab.
     * Re-setting the same text makes each view pick up the changed paint.
     */
    public void setSelectPos(int position) {
        for (int i = 0; i != titleContent.getChildCount(); ++i) {
            if (!(titleContent.getChildAt(i) instanceof TextView))
                continue;
            TextView tv = (TextView) titleContent.getChildAt(i);
            tv.getPaint().setFakeBoldText(false);
            tv.setText(tv.getText());
        }
        TextView tv = (TextView) getTabView(position);
        tv.getPaint().setFakeBoldText(true);
        tv.setText(tv.getText());
    }
}
