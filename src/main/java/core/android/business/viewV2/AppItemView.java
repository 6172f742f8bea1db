/*
 * Bundles the five child views of one app tile (background, icon, title, rating bar, download
 * button) without being a view itself. An owning ViewGroup adds them with addTo, measures them,
 * sets topGap and then places them with layoutViews. The tile is filled from a VSCommonItem
 * through applyTagInfo, and setTags puts one tag on both the background and the download button so
 * click handlers on either can read it.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.view.VSRatingBar;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

import hugo.weaving.DebugLog;

public class AppItemView implements TagAware {

    public View background;
    public VSImageView icon;
    public TextView titleText;
    public VSRatingBar ratingBar;
    public CircleDownloadBtn downloadBtn;
    /**
     * Pixel gap between the cell top and the icon; the owner must set it before layoutViews.
     */
    public int topGap;

    @DebugLog
    public AppItemView(Context context) {
        background = new View(context);
        icon = new VSImageView(context);
        titleText = new TextView(context);
        ratingBar = new VSRatingBar(context);
        downloadBtn = new CircleDownloadBtn(context);
        setupViews();
    }

    @DebugLog
    private void setupViews() {
        background.setBackgroundResource(Drawables.item_select);

        // Two fixed lines with an end ellipsis give every title the same height, so tiles in a row
        // line up.
        titleText.setLines(2);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.LEFT);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void refresh() {
        // Clears the tags set by setTags so a reused tile does not hand an old item to click
        // handlers.
        background.setTag(ViewIds.tag_info, null);
        downloadBtn.setTag(ViewIds.tag_info, null);
    }

    public void setVisibility(int visibility) {
        background.setVisibility(visibility);
        icon.setVisibility(visibility);
        titleText.setVisibility(visibility);
        ratingBar.setVisibility(visibility);
        downloadBtn.setVisibility(visibility);
    }
    /**
     * All children must already be measured, since every position comes from measured sizes. The
     * icon is centred in the cell: width 200 with a 146 px icon gives a 27 px offset.
     */
    public void layoutViews(int left, int top, int right, int bottom) {
        // background
        final int itemWidth = right - left;
        background.layout(left, top, right, bottom);
        // topGap
        int question = itemWidth - icon.getMeasuredWidth();
        final int iconLeft = left + (question >> 1);
        final int iconRight = iconLeft + icon.getMeasuredWidth();
        final int iconTop = top + topGap;
        final int iconBottom = iconTop + icon.getMeasuredHeight();
        icon.layout(iconLeft, iconTop, iconRight, iconBottom);
        question = itemWidth - titleText.getMeasuredWidth();
        int titleLeft = left + (question >> 1);
        int titleTop = iconBottom;
        int titleRight = titleLeft + titleText.getMeasuredWidth();
        int titleBottom = titleTop + titleText.getMeasuredHeight();
        titleText.layout(titleLeft, titleTop, titleRight, titleBottom);
        // The download button sits under the title, its right edge flush with the icon's right
        // edge.
        int btnRight = iconLeft + icon.getMeasuredWidth();
        int btnTop = titleBottom;
        int btnLeft = btnRight - downloadBtn.getMeasuredWidth();
        int btnBottom = btnTop + downloadBtn.getMeasuredHeight();
        downloadBtn.layout(btnLeft, btnTop, btnRight, btnBottom);

        // The rating bar starts half the spare icon width right of the icon's left edge: icon 146,
        // button 40, bar 80 leave 26, so the offset is 13. When nothing is spare, the full
        // negative value is used instead. The bar is centred vertically in the button's row.
        int spareWidth = icon.getMeasuredWidth() - downloadBtn.getMeasuredWidth() - ratingBar.getMeasuredWidth();
        int margin = spareWidth >> 1;
        if (spareWidth <= 0) margin = spareWidth;
        right = iconLeft + margin;
        left = right + ratingBar.getMeasuredWidth();
        int spareHeight = btnBottom - btnTop - ratingBar.getMeasuredHeight();
        top = btnTop + (spareHeight >> 1);
        bottom = top + ratingBar.getMeasuredHeight();
        ratingBar.layout(right, top, left, bottom);
    }

    public void addTo(ViewGroup parent) {
        // The order of addView is the drawing order, so the background goes first and lies under
        // the rest.
        parent.addView(background);
        parent.addView(icon);
        parent.addView(titleText);
        parent.addView(ratingBar);
        parent.addView(downloadBtn);
    }

    @Override
    public void applyTagInfo(Object info) {
        // Anything but a VSCommonItem is ignored, leaving the previous contents shown.
        if (info == null || !(info instanceof VSCommonItem)) {
            return;
        }
        VSCommonItem common = (VSCommonItem) info;
        icon.loadImage(common.icon);
        titleText.setText(common.title);
        ratingBar.setRating(common.rating);
        downloadBtn.setDownloadState(common.downloadState);
    }

    @Override
    public void setTags(Object tags) {
        background.setTag(ViewIds.tag_info, tags);
        downloadBtn.setTag(ViewIds.tag_info, tags);
    }


}
