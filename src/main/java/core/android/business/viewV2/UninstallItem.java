/*
 * Positions an installed-app row's children by explicit arithmetic. measureContent derives every
 * size from screenWidth and dimension resources and sets measuredWidth and measuredHeight.
 * layoutContent turns those sizes into Rects, and onMeasure and onLayout apply the sizes and Rects
 * to the inflated children. The row has an icon, a column of title, size and info text, a square
 * uninstall button, a full-width divider at the bottom, and a background above the divider.
 * updateScreenMetrics must run before layoutContent, because it creates the Rects that
 * layoutContent only fills in.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.view.AutoSizeView;

public class UninstallItem extends AutoSizeView {

    private int lineWidth;// uninstallLineImageview
    private int appSizeWidth;// appSize
    private int apkInfoWidth;// apkInfo
    private int buttonWidth;// uninstallButton
    private int backgroundWidth;// 背景
    private int iconWidth;

    private int titleWidth;
    private int spacing18;
    private int spacing15;
    private int spacing3;
    private int dividerHeight;// uninstall_line_imageview height
    private int iconHeight;
    private int appSizeHeight;
    private int apkInfoHeight;
    private int buttonHeight;
    private int titleHeight;
    private int backgroundHeight;// 背景


    /**
     * These Rects are null until updateScreenMetrics runs, and layoutContent rewrites them each
     * time it runs; coordinates are relative to this view.
     */
    Rect iconRect;
    Rect titleRect;
    Rect appSizeRect;
    Rect apkInfoRect;
    Rect buttonRect;

    Rect lineRect;// uninstallLineImageview
    Rect backgroundRect;// 背景

    private ImageView iconView;
    private Button uninstallButton;
    private TextView titleView;
    private TextView appSizeView;
    private TextView apkInfoView;
    private View lineView;
    private View backgroundView;


    public UninstallItem(Context context) {
        super(context);
        initViews(context);
    }

    public UninstallItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(LayoutResources.uninstall_app_item_auto, this);
        iconView = (ImageView) findViewById(ViewIds.iconView);
        uninstallButton = (Button) findViewById(ViewIds.uninstallButton);
        titleView = (TextView) findViewById(ViewIds.titleTextView);
        appSizeView = (TextView) findViewById(ViewIds.appSizeTextview);
        apkInfoView = (TextView) findViewById(ViewIds.apkInfo);
        lineView = findViewById(ViewIds.viewLine);
        backgroundView = findViewById(ViewIds.bg_uninstall);

        // Adds margin_10dp of horizontal padding on each side. measureContent subtracts that
        // amount twice from the title width, and layoutContent adds it to the icon's left edge.
        setPadding((int) getResources().getDimension(Dimens.margin_10dp), 0,
                (int) getResources().getDimension(Dimens.margin_10dp), 0);
        setBackgroundColor(getResources().getColor(ColorRes.common_background));
    }


    /**
     * The left, top, right and bottom arguments are not read. Each element is centred vertically
     * in measuredHeight minus the divider, which keeps the divider strip below everything else.
     */
    @Override
    public void layoutContent(boolean changed, int left, int top,
                              int right, int bottom) {

        // 背景
        backgroundRect.left = 0;
        backgroundRect.right = backgroundRect.left + backgroundWidth;
        backgroundRect.top = 0;
        backgroundRect.bottom = backgroundRect.top + backgroundHeight;

        // icon
        iconRect.left = spacing18
                + (int) getResources().getDimension(Dimens.margin_10dp);
        iconRect.right = iconRect.left + iconWidth;
        // Centres the icon above the divider. With measuredHeight 251, divider 12 and icon 149
        // pixels, top is (251 - 12 - 149) / 2 = 45, which equals spacing15 because measureContent
        // builds the height as icon + 2 * spacing15 + divider.
        iconRect.top = (measuredHeight - dividerHeight - iconHeight) / 2;
        iconRect.bottom = iconRect.top + iconHeight;
        // title
        titleRect.left = iconRect.right + spacing18;
        titleRect.right = titleRect.left + titleWidth;
        // Centres the text block (title, a 3dp gap, the size line, then the info line) in the same
        // space above the divider; the size and info lines then stack under the title with no
        // further gap.
        titleRect.top = (measuredHeight - titleHeight - appSizeHeight - apkInfoHeight - spacing3 - dividerHeight)/2;
        titleRect.bottom = titleRect.top + titleHeight;
        // appSizeView
        appSizeRect.left = iconRect.right + spacing18;
        appSizeRect.right = appSizeRect.left + appSizeWidth;
        appSizeRect.top = titleRect.bottom + spacing3;
        appSizeRect.bottom = appSizeRect.top + appSizeHeight;
        // apkInfoView
        apkInfoRect.left = iconRect.right + spacing18;
        apkInfoRect.right = apkInfoRect.left + apkInfoWidth;
        apkInfoRect.top = appSizeRect.bottom;
        apkInfoRect.bottom = apkInfoRect.top + apkInfoHeight;
       
        
        // uninstallButton
        buttonRect.left = apkInfoRect.right + spacing18;
        // The button begins 18dp right of the text column. For a width of 1080, icon 149, button
        // 96, spacing18 54 and margin 30, titleWidth is 1080 - 149 - 96 - 4*54 - 2*30 = 559, the
        // button ends at 30+54+149+54+559+54+96 = 996, and 84 = 54 + 30 is left on the right.
        buttonRect.right = buttonRect.left + buttonWidth;
        buttonRect.top = (measuredHeight - dividerHeight - buttonHeight) / 2;
        buttonRect.bottom = buttonRect.top + buttonHeight;

        // uninstallLineImageview
        lineRect.left = 0;
        lineRect.right = lineRect.left + lineWidth;
        lineRect.bottom = measuredHeight;
        lineRect.top = lineRect.bottom - dividerHeight;

    }

    /**
     * The row height depends only on the icon, the 15dp spacing and the divider, never on the
     * text, so text is limited to the widths computed here.
     */
    @Override
    public void measureContent() {
        // margins:
        spacing15 = (int) getResources().getDimension(Dimens.margin_15dp);
        spacing18 = (int) getResources().getDimension(Dimens.margin_18dp);
        spacing3 = (int) getResources().getDimension(Dimens.margin_3dp);
        // icon
        iconWidth = (int) (screenWidth * 0.138);
        // The icon is a square whose side is 13.8% of screenWidth, truncated; 1080 pixels gives
        // 149.
        iconHeight = iconWidth;
        // uninstall_size
        buttonWidth = (int) getResources().getDimension(Dimens.uninstall_size);
        // The button is a square whose side is the uninstall_size dimension.
        buttonHeight = buttonWidth;
        // title
        titleWidth = screenWidth - iconWidth - buttonWidth - spacing18 * 4 - (int) getResources().getDimension(Dimens.margin_10dp) * 2;

        // apkInfoView
        apkInfoView.measure(
                MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST),
                MeasureSpec.getSize(0));
        // The text views are measured with at most titleWidth across and a spec value of 0
        // (unspecified height), so each height is the natural height of whatever text is set when
        // this runs.
        apkInfoHeight = apkInfoView.getMeasuredHeight();
        apkInfoWidth = titleWidth;
        // title
        titleView.measure(
                MeasureSpec.makeMeasureSpec(apkInfoWidth, MeasureSpec.AT_MOST),
                MeasureSpec.getSize(0));
        titleHeight = titleView.getMeasuredHeight();
        // appSize
        appSizeView.measure(MeasureSpec.makeMeasureSpec(apkInfoWidth, MeasureSpec.AT_MOST),
                MeasureSpec.getSize(0));
        appSizeHeight = appSizeView.getMeasuredHeight();
        appSizeWidth = titleWidth;

        // 分割线
        lineWidth = screenWidth;
        dividerHeight = (int) getResources().getDimension(Dimens.divdeline_height_4dp);

        // Example: 149 + 2*45 + 12 = 251 pixels.
        measuredHeight = iconHeight + spacing15 * 2 + dividerHeight;
        measuredWidth = screenWidth;

        // 背景
        backgroundHeight = measuredHeight - dividerHeight;
        backgroundWidth = measuredWidth;
    }

    @Override
    public void updateScreenMetrics() {
        // Creates the Rects that layoutContent fills; calling layoutContent before this throws
        // NullPointerException.
        iconRect = new Rect();
        titleRect = new Rect();
        appSizeRect = new Rect();
        apkInfoRect = new Rect();
        buttonRect = new Rect();

        lineRect = new Rect();
        backgroundRect = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // The children are placed after super.onLayout, so the Rect positions are the ones that
        // stay in effect.
        super.onLayout(changed, left, top, right, bottom);
        iconView.layout(iconRect.left, iconRect.top, iconRect.right,
                iconRect.bottom);
        titleView.layout(titleRect.left, titleRect.top, titleRect.right,
                titleRect.bottom);
        appSizeView.layout(appSizeRect.left, appSizeRect.top, appSizeRect.right,
                appSizeRect.bottom);
        apkInfoView.layout(apkInfoRect.left, apkInfoRect.top, apkInfoRect.right,
                apkInfoRect.bottom);
        uninstallButton.layout(buttonRect.left, buttonRect.top,
                buttonRect.right, buttonRect.bottom);
        lineView.layout(lineRect.left, lineRect.top, lineRect.right,
                lineRect.bottom);
        backgroundView.layout(backgroundRect.left, backgroundRect.top,
                backgroundRect.right, backgroundRect.bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured EXACTLY to the computed size so that it matches the Rect used in
        // onLayout, and setMeasuredDimension then replaces whatever size super.onMeasure chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        iconView.measure(MeasureSpec.makeMeasureSpec(iconWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
        titleView.measure(
                MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
        appSizeView.measure(
                MeasureSpec.makeMeasureSpec(appSizeWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(appSizeHeight, MeasureSpec.EXACTLY));
        apkInfoView
                .measure(MeasureSpec.makeMeasureSpec(apkInfoWidth,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(apkInfoHeight,
                                MeasureSpec.EXACTLY));
        uninstallButton.measure(
                MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY));
        lineView.measure(
                MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));
        backgroundView.measure(
                MeasureSpec.makeMeasureSpec(backgroundWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(backgroundHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
