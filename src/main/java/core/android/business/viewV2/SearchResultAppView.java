/*
 * Shows one app search result as a fixed-size card: an icon with an optional rank badge, the
 * title, a rating bar, an info line, an HTML description, a download button, a row of up to four
 * screenshots and a bottom divider, all over a rank background view that covers the whole card.
 * The card does not use a normal layout pass. measureContent computes every child size from
 * screenWidth, updateScreenMetrics allocates the Rect fields, and layoutContent fills those rects
 * in absolute pixels. onMeasure and onLayout then only apply the stored sizes and rects, so the
 * three steps must have run in that order first. applyTagInfo binds data to the children, and
 * setTags stores the item as tags so the shared click listener can find it.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.AutoSizeView;
import core.android.business.view.VSRatingBar;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;
import core.android.library.util.SpanUtil;
import core.android.library.image.VSImageView;

import hugo.weaving.DebugLog;

public class SearchResultAppView extends AutoSizeView implements TagAware {

    /**
     * Kept for the screenshot images that applyTagInfo creates; create also sets it on the card
     * and the download button, so one listener handles all three.
     */
    private View.OnClickListener mClickListener;

    private VSImageView mIconView;
    private CircleDownloadBtn mDownloadButton;
    private TextView mTitleView;
    private VSRatingBar mRatingBar;
    private TextView mInfoView;
    private TextView mIntroduceView;
    private View mlineView;
    private View mRankBgView;
    private ImageView mSuperScriptView;
    private HorizontalScrollView mScreenShotsScrollView;

    /**
     * Pixel sizes set by measureContent, applied as EXACTLY specs in onMeasure and used as rect
     * extents in layoutContent; each width and height pair must stay in step with the rect built
     * from it.
     */
    private int mIconSize;
    private int mIconHeight;
    private int mTitleWidth;
    private int mAppNameH;
    private int mRatingWidth;
    private int mRatingHeight;
    private int mButtonSize;
    private int mButtonHeight;
    private int mInfoWidth;
    private int mInfoHeight;
    private int mIntroduceWidth;
    private int mIntroduceHeight;
    private int mLinesWidth;
    private int mLinesHeight;
    private int mRankWidth;
    private int mRankHeight;
    private int mSuperScriptHeight;
    private int mSuperScriptWidth;
    private int mScreenShotsWidth;
    private int mScreenShotsHeight;

    /**
     * Dimension resources converted to whole pixels in measureContent; the number in each name is
     * the dp value of the resource read.
     */
    private int mMarginHorizontal15dip;
    private int mMargin18dp;
    private int mTitleBottomMargin3dip;
    private int mIntroTopMargin2dip;

    /**
     * Outer item from the last full bind, compared by identity, so a repeated bind with the same
     * object only refreshes the download button.
     */
    private VSCommonItem currentItem;

    /**
     * Stores the listener before inflating; the listener is not attached to any view here, create
     * does that.
     */
    public SearchResultAppView(Context context, View.OnClickListener clickListener) {
        super(context);
        mClickListener = clickListener;
        initViews(context);
    }

    /**
     * Preferred way to build the card: it attaches the item listener to both the card and the
     * download button, so a tap on either reaches the same handler, which can read the item that
     * setTags put in tag_info.
     */
    public static SearchResultAppView create(Context context, View.OnClickListener itemListener) {
        SearchResultAppView view = new SearchResultAppView(context, itemListener);

        view.setOnClickListener(itemListener);
        view.mDownloadButton.setOnClickListener(itemListener);

        return view;
    }

    private void initViews(Context context) {
        // Inflates with this as the root, so the layout's views become children of the card and
        // the findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(LayoutResources.item_search_result_app, this);
        mIconView = (VSImageView) findViewById(ViewIds.iconVSImageView);
        mDownloadButton = (CircleDownloadBtn) findViewById(ViewIds.download_item_id);
        mTitleView = (TextView) findViewById(ViewIds.titleTextView);
        mRatingBar = (VSRatingBar) findViewById(ViewIds.llRate);
        mInfoView = (TextView) findViewById(ViewIds.infoTextView);
        mIntroduceView = (TextView) findViewById(ViewIds.introduceTextView);
        mlineView = findViewById(ViewIds.viewlines);
        mRankBgView = findViewById(ViewIds.bg_rank);
        mSuperScriptView = (ImageView) findViewById(ViewIds.superscript);
        mScreenShotsScrollView = (HorizontalScrollView) findViewById(ViewIds.screen_shot_scrollView);

        // Horizontal padding of 10dp on each side and no vertical padding; layoutContent also adds
        // a 10dp term to the icon's left edge and subtracts two from the title width.
        setPadding((int) getResources().getDimension(Dimens.margin_10dp), 0, (int) getResources().getDimension(Dimens.margin_10dp), 0);
    }

    @Override
    public void refresh() {
        // Clears both tag_info tags and the plain tag, so a recycled card carries no stale item
        // before setTags runs again.
        setTag(ViewIds.tag_info, null);
        mDownloadButton.setTag(ViewIds.tag_info, null);
        setTag(null);
    }

    @DebugLog
    @Override
    public void applyTagInfo(Object info) {
        // info must be a non-null VSCommonItem; the cast and the dereferences below throw
        // otherwise.
        VSCommonItem item = (VSCommonItem) info;
        // Identity check on the outer object: rebinding the same instance skips text, image and
        // screenshot work and only refreshes the download state.
        if (item == currentItem) {
            if (item.items != null && item.items.length > 0 && item.items[0] != null) {
                item = item.items[0];
            }
            mDownloadButton.setDownloadState(item.downloadState);
        } else {
            currentItem = item;

            // A result that wraps children shows its first child, matching the unwrapping in
            // setTags, while currentItem keeps the wrapper.
            if (item.items != null && item.items.length > 0 && item.items[0] != null) {
                item = item.items[0];
            }

            mTitleView.setText(item.title);

            mIconView.loadImage(item.icon);
            if (item.total_count != null && item.total_count.length() > 0) {
                // The info line reads "count | size", and the count's length is passed to
                // SpanUtil. For example, total_count "1.2M" and size "15MB" give "1.2M | 15MB" and
                // 4. With no count, only the size is shown and 0 is passed.
                mInfoView.setText(item.total_count + " | " + item.size);
                SpanUtil.applySpan(mInfoView, item.total_count.length(), mInfoView.getText().toString());
            } else {
                mInfoView.setText(item.size);
                SpanUtil.applySpan(mInfoView, 0, mInfoView.getText().toString());
            }

            mRatingBar.setRating(item.rating);

            // A null or empty description hides the intro; otherwise any HTML markup in it is
            // rendered through Html.fromHtml.
            if (item.description == null || item.description.equals("")) {
                mIntroduceView.setVisibility(View.GONE);
            } else {
                mIntroduceView.setText(Html.fromHtml(item.description));
                mIntroduceView.setVisibility(View.VISIBLE);
            }

            // badge_css values 11 to 13 pick one of three rank drawables; any other value clears
            // the image, so a recycled card does not keep an old badge.
            if (item.badge_css == 11) {
                mSuperScriptView.setImageResource(Drawables.rank_image_1);
            } else if (item.badge_css == 12) {
                mSuperScriptView.setImageResource(Drawables.rank_image_2);
            } else if (item.badge_css == 13) {
                mSuperScriptView.setImageResource(Drawables.rank_image_3);
            } else {
                mSuperScriptView.setImageBitmap(null);
            }


            if (item.screenShots != null && item.screenShots.length > 0) {
                // Removes the previous screenshot row first; a HorizontalScrollView accepts only
                // one direct child, so adding a second row without this throws.
                mScreenShotsScrollView.removeAllViews();
                LinearLayout screenShotsLayout = new LinearLayout(getContext());
                screenShotsLayout.setOrientation(LinearLayout.HORIZONTAL);
                screenShotsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // at most four screenshots are shown
                int count = Math.min(4, item.screenShots.length);
                VSCommonItem screenShot;
                ImageView imageView;
                LinearLayout.LayoutParams imageLayoutParams;
                // Each screenshot image wraps its content width, fills the row height and has 4dp
                // of right spacing. It carries the displayed item in tag_info so the shared
                // listener can tell which result was tapped.
                for (int i = 0; i < count; i++) {
                    screenShot = item.screenShots[i];
                    imageView = new ImageView(getContext());
                    com.bumptech.glide.Glide.with(getContext()).load(screenShot.picture).dontAnimate().into(imageView);
                    imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    imageLayoutParams.setMargins(0, 0, (int) getResources().getDimension(Dimens.margin_4dp), 0);
                    imageView.setLayoutParams(imageLayoutParams);
                    screenShotsLayout.addView(imageView, imageLayoutParams);
                    imageView.setTag(ViewIds.tag_info, item);
                    imageView.setOnClickListener(mClickListener);
                }

                mScreenShotsScrollView.addView(screenShotsLayout);
            } else {
                mScreenShotsScrollView.removeAllViews();
            }


            // Sets the download state of the displayed, possibly unwrapped, item after all other
            // content is bound.
            mDownloadButton.setDownloadState(item.downloadState);
        }
    }

    /**
     * Computes every child size from screenWidth and dimension resources, plus the card's
     * measuredWidth and measuredHeight. The title and intro heights come from measuring their
     * current text, so they reflect whatever text those views hold when this runs.
     */
    @Override
    public void measureContent() {
        mMarginHorizontal15dip = (int) getResources().getDimension(Dimens.margin_15dp);
        mMargin18dp = (int) getResources().getDimension(Dimens.margin_18dp);
        mTitleBottomMargin3dip = (int) getResources().getDimension(Dimens.margin_3dp);
        mIntroTopMargin2dip = (int) getResources().getDimension(Dimens.autoview_margintop_2dp);

        // The icon is square and 13.8% of the screen width, and the badge is half the icon; for
        // example, screenWidth 1080 gives a 149px icon and a 74px badge.
        mIconSize = (int) (screenWidth * 0.138);
        mIconHeight = mIconSize;
        mSuperScriptWidth = (int) (mIconSize * 0.5);
        mSuperScriptHeight = mSuperScriptWidth;
        mButtonSize = (int) getResources().getDimension(Dimens.action_button_size);
        mButtonHeight = mButtonSize;
        // The title column is what is left after the icon, the button, four 18dp gaps and the two
        // 10dp side paddings. For example, with a 48dp button at 3x density: 1080 - 149 - 144 -
        // 216 - 60 = 511px.
        mTitleWidth = screenWidth - mIconSize - mButtonSize - mMargin18dp * 4 - (int) getResources().getDimension(Dimens.margin_10dp) * 2;

        // MeasureSpec.getMode(0) is UNSPECIFIED, so the title wraps within mTitleWidth and reports
        // its natural height for as many lines as it needs.
        mTitleView.measure(View.MeasureSpec.makeMeasureSpec(mTitleWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.getMode(0)));
        mAppNameH = mTitleView.getMeasuredHeight();

        Log.d("SearchResultAppView", "appNameH:" + mAppNameH);


        mRatingHeight = (int) getResources().getDimension(Dimens.ratingbar_height);
        mRatingWidth = (int) getResources().getDimension(Dimens.ratingbar_width);

        // The info height is its unconstrained natural height; its width is fixed below as the
        // title width minus the rating bar and a 10dp gap.
        mInfoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.getMode(0)), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.getMode(0)));
        mInfoHeight = mInfoView.getMeasuredHeight();
        mInfoWidth = mTitleWidth - mRatingWidth - (int) getResources().getDimension(Dimens.margin_10dp);

        mIntroduceView.measure(View.MeasureSpec.makeMeasureSpec(mTitleWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.getMode(0)));
        mIntroduceHeight = mIntroduceView.getMeasuredHeight();
        mIntroduceWidth = mTitleWidth;

        mLinesHeight = (int) getResources().getDimension(Dimens.divdeline_height_4dp);
        mLinesWidth = screenWidth;

        // The screenshot strip width takes two 2dp and two 18dp margins off the screen width.
        mScreenShotsWidth = screenWidth - mIntroTopMargin2dip * 2 - mMargin18dp * 2;
        mScreenShotsHeight = (int) getResources().getDimension(Dimens.layout_200dp);

        // Card height covers the icon band (the icon plus 15dp above and below), the 200dp
        // screenshot strip, two 3dp gaps and the divider. The title, info and intro heights do not
        // contribute to it.
        measuredHeight = mIconHeight + mMarginHorizontal15dip * 2 + mLinesHeight + mScreenShotsHeight + mTitleBottomMargin3dip * 2;
        measuredWidth = screenWidth;

        // The rank background is sized to the whole card.
        mRankHeight = measuredHeight;
        mRankWidth = measuredWidth;
    }

    /**
     * These rects are allocated in updateScreenMetrics, filled by layoutContent and applied in
     * onLayout; layoutContent dereferences them, so updateScreenMetrics must run first.
     */
    Rect iconRect;
    Rect titleRect;
    Rect infoRect;
    Rect introRect;
    Rect ratingRect;
    Rect buttonRect;
    Rect lineRect;
    Rect reserveRect;
    Rect rankBgRect;
    Rect superscriptRect;
    Rect screenShotsRect;

    @Override
    public void updateScreenMetrics() {
        iconRect = new Rect();
        titleRect = new Rect();
        infoRect = new Rect();
        introRect = new Rect();
        ratingRect = new Rect();
        buttonRect = new Rect();
        lineRect = new Rect();
        rankBgRect = new Rect();
        superscriptRect = new Rect();
        screenShotsRect = new Rect();
        reserveRect = new Rect();
    }

    /**
     * Fills every rect in card coordinates from the sizes measureContent stored; l, t, r and b are
     * never read.
     */
    @Override
    public void layoutContent(boolean changed, int l, int t, int r, int b) {


        rankBgRect.left = 0;
        rankBgRect.right = rankBgRect.left + mRankWidth;
        rankBgRect.top = 0;
        rankBgRect.bottom = rankBgRect.top + mRankHeight;


        iconRect.left = mMargin18dp + (int) getResources().getDimension(Dimens.margin_10dp);
        iconRect.right = iconRect.left + mIconSize;
        // The icon top is a quarter of the height left after the icon, divider and screenshots.
        // That height is two 15dp and two 3dp margins, 36dp in all, so the icon sits 9dp down; for
        // example, 108px / 4 = 27px at 3x density.
        iconRect.top = (measuredHeight - mLinesHeight - mIconHeight - mScreenShotsHeight) / 4;
        iconRect.bottom = iconRect.top + mIconHeight;

        // The badge overlaps the icon's top-right corner. It starts a fifth of the icon width in
        // from the right edge and a sixth above the top; for example, a 149px icon shifts it 29px
        // left and 24px up.
        superscriptRect.left = iconRect.right - mIconSize / 5;
        superscriptRect.right = superscriptRect.left + mSuperScriptWidth;
        superscriptRect.top = iconRect.top - mIconSize / 6;
        superscriptRect.bottom = superscriptRect.top + mSuperScriptHeight;

        titleRect.left = iconRect.right + mMargin18dp;
        titleRect.right = titleRect.left + mTitleWidth;
        titleRect.top = iconRect.top;
        titleRect.bottom = titleRect.top + mAppNameH;

        // Rating and info first share one row 3dp under the title, as the title stands at the
        // icon's top.
        ratingRect.left = iconRect.right + mMargin18dp;
        ratingRect.right = ratingRect.left + mRatingWidth;
        ratingRect.top = titleRect.bottom + mTitleBottomMargin3dip;
        ratingRect.bottom = ratingRect.top + mRatingHeight;

        infoRect.left = ratingRect.right + (int) getResources().getDimension(Dimens.margin_10dp);
        infoRect.right = infoRect.left + mInfoWidth;
        infoRect.top = titleRect.bottom + mTitleBottomMargin3dip;
        infoRect.bottom = infoRect.top + mInfoHeight;

        // center the shorter of rating bar and info text against the taller one
        if (mInfoHeight > mRatingHeight) {
            // The offset rounds up; for example, info 60px and rating 45px put the rating ceil(15
            // / 2) = 8px below the info top.
            ratingRect.top = (int) (infoRect.top + Math.ceil((mInfoHeight - mRatingHeight) * 1.0 / 2));
            ratingRect.bottom = ratingRect.top + mRatingHeight;

            // The title is then re-centred from the summed heights of title, info row, intro,
            // gaps, divider and screenshots. The rows below it were placed from its first position
            // and are shifted with it after this branch.
            titleRect.top = (measuredHeight - mAppNameH - mInfoHeight - mIntroduceHeight - mTitleBottomMargin3dip - mLinesHeight - mIntroTopMargin2dip - mScreenShotsHeight - mTitleBottomMargin3dip * 2) / 2;
            titleRect.bottom = titleRect.top + mAppNameH;
        } else {
            infoRect.top = (int) (ratingRect.top + Math.ceil((mRatingHeight - mInfoHeight) * 1.0 / 2));
            infoRect.bottom = infoRect.top + mInfoHeight;
            titleRect.top = (measuredHeight - mAppNameH - mRatingHeight - mIntroduceHeight - mTitleBottomMargin3dip - mLinesHeight - mIntroTopMargin2dip - mScreenShotsHeight - mTitleBottomMargin3dip * 2) / 2;
            titleRect.bottom = titleRect.top + mAppNameH;
        }
        // Keep the title inside the card, then move the rating and info row with it.
        titleRect.offset(0, Math.max(0, -titleRect.top));
        ratingRect.offset(0, titleRect.top - iconRect.top);
        infoRect.offset(0, titleRect.top - iconRect.top);

        introRect.left = iconRect.right + mMargin18dp;
        introRect.right = introRect.left + mIntroduceWidth;
        // The intro hangs 2dp under the rating bar, so its position follows the centring above.
        introRect.top = ratingRect.bottom + mIntroTopMargin2dip;
        introRect.bottom = introRect.top + mIntroduceHeight;

        // The button sits 18dp right of the title column, and its top centres it in the icon band:
        // (icon - button + 30dp) / 2, for example (149 - 144 + 90) / 2 = 47px.
        buttonRect.left = titleRect.right + mMargin18dp;
        buttonRect.right = buttonRect.left + mButtonSize;
        buttonRect.top = (measuredHeight - mLinesHeight - mButtonHeight - mScreenShotsHeight - mTitleBottomMargin3dip * 2) / 2;
        buttonRect.bottom = buttonRect.top + mButtonHeight;


        // The screenshot strip starts 18dp from the card's left edge and 18dp below the icon.
        screenShotsRect.left = mMargin18dp;
        screenShotsRect.top = iconRect.bottom + mMargin18dp;
        screenShotsRect.right = screenShotsRect.left + mScreenShotsWidth;
        screenShotsRect.bottom = screenShotsRect.top + mScreenShotsHeight;

        // The divider runs the full width along the card's bottom edge.
        lineRect.left = 0;
        lineRect.right = lineRect.left + mLinesWidth;
        lineRect.bottom = measuredHeight;
        lineRect.top = lineRect.bottom - mLinesHeight;
    }


    /**
     * Places each child at the rect layoutContent computed; the rects must already be allocated
     * and filled by then.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mIconView.layout(iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
        mTitleView.layout(titleRect.left, titleRect.top, titleRect.right, titleRect.bottom);
        mInfoView.layout(infoRect.left, infoRect.top, infoRect.right, infoRect.bottom);
        mIntroduceView.layout(introRect.left, introRect.top, introRect.right, introRect.bottom);
        mRatingBar.layout(ratingRect.left, ratingRect.top, ratingRect.right, ratingRect.bottom);
        mDownloadButton.layout(buttonRect.left, buttonRect.top, buttonRect.right, buttonRect.bottom);
        mlineView.layout(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom);
        mRankBgView.layout(rankBgRect.left, rankBgRect.top, rankBgRect.right, rankBgRect.bottom);
        mSuperScriptView.layout(superscriptRect.left, superscriptRect.top, superscriptRect.right, superscriptRect.bottom);
        mScreenShotsScrollView.layout(screenShotsRect.left, screenShotsRect.top, screenShotsRect.right, screenShotsRect.bottom);
    }

    /**
     * Forces every child to the exact size from measureContent, then reports measuredWidth by
     * measuredHeight regardless of the parent's specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mIconView.measure(View.MeasureSpec.makeMeasureSpec(mIconSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mIconHeight, View.MeasureSpec.EXACTLY));
        mTitleView.measure(View.MeasureSpec.makeMeasureSpec(mTitleWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mAppNameH, View.MeasureSpec.EXACTLY));
        mInfoView.measure(View.MeasureSpec.makeMeasureSpec(mInfoWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mInfoHeight, View.MeasureSpec.EXACTLY));
        mRatingBar.measure(View.MeasureSpec.makeMeasureSpec(mRatingWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mRatingHeight, View.MeasureSpec.EXACTLY));
        mIntroduceView.measure(View.MeasureSpec.makeMeasureSpec(mIntroduceWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mIntroduceHeight, View.MeasureSpec.EXACTLY));
        mlineView.measure(View.MeasureSpec.makeMeasureSpec(mLinesWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mLinesHeight, View.MeasureSpec.EXACTLY));
        mDownloadButton.measure(View.MeasureSpec.makeMeasureSpec(mButtonSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mButtonHeight, View.MeasureSpec.EXACTLY));
        mRankBgView.measure(View.MeasureSpec.makeMeasureSpec(mRankWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mRankHeight, View.MeasureSpec.EXACTLY));
        mSuperScriptView.measure(View.MeasureSpec.makeMeasureSpec(mSuperScriptWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mSuperScriptHeight, View.MeasureSpec.EXACTLY));
        mScreenShotsScrollView.measure(View.MeasureSpec.makeMeasureSpec(mScreenShotsWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mScreenShotsHeight, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Stores the displayed item (the first child when the result wraps one) as tag_info on the
     * card and the download button, and as the card's plain tag, so the listener set in create can
     * read it from whichever view was tapped.
     */
    @Override
    public void setTags(Object info) {
        VSCommonItem item = (VSCommonItem) info;
        if (item.items != null && item.items.length > 0 && item.items[0] != null) {
            item = item.items[0];
        }
        setTag(ViewIds.tag_info, item);
        mDownloadButton.setTag(ViewIds.tag_info, item);
        setTag(item);
    }


}
