/*
 * Grid of AppItemView tiles on a white background, sized for an app count and a number per row
 * fixed at construction. onMeasure sizes each tile's children and sets topGap. onLayout splits the
 * width inside 10dp side margins into equal columns and the height into equal rows, and each tile
 * then places its own children. applyTagInfo and setTags pass the item's child entries to tiles by
 * index. Click listeners go to each tile's background and download button, not to the group.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.Dimens;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.preference.VSPref;
import core.android.library.data.VSCommonItem;

import hugo.weaving.DebugLog;

public class RecommendationView2 extends ViewGroup implements TagAware {

    private final String simpleName = getClass().getSimpleName();

    private final boolean isCompact = false;
    private final AppItemView[] items;
    private View background;
    private int itemsPerRow;
    private int itemCount;
    private int rowCount;

    @DebugLog
    public RecommendationView2(Context context, int appCount, int appCountPerRow) {
        super(context);
        if (appCount < 0)
            throw new IllegalArgumentException("appCount must not be negative");
        if (appCountPerRow <= 0) {
            throw new IllegalArgumentException("appCountPerRow must be positive");
        }
        background = new View(context);
        background.setBackgroundColor(Color.WHITE);
        // Added first, so it is drawn beneath every tile.
        addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        itemCount = appCount;
        itemsPerRow = appCountPerRow;
        // Rows round up: 7 apps at 4 per row give 2 rows, the second partly empty; 0 apps give 0
        // rows.
        rowCount = (int) Math.ceil((double) itemCount / itemsPerRow);
        items = createItems(context, itemCount);
    }

    private AppItemView[] createItems(Context context, int n) {
        AppItemView[] array = new AppItemView[n];
        for (int i = 0; i < n; ++i) {
            array[i] = new AppItemView(context);
            // Each tile adds its five views straight into this group, so the children are the
            // background followed by five views per tile.
            array[i].addTo(this);
        }
        return array;
    }

    /**
     * Returns only the size part of the spec, whatever its mode.
     */
    private int measureSize(int measureSpec) {
        int size, mode;
        mode = MeasureSpec.getMode(measureSpec);
        size = MeasureSpec.getSize(measureSpec);
        return size;
    }

    protected AppItemView getItem(int index) {
        if (index < 0 || index >= items.length)
            throw new IndexOutOfBoundsException();
        return items[index];
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object info) {
        if (info == null || !(info instanceof VSCommonItem)) {
            return;
        }
        VSCommonItem item = (VSCommonItem) info;
        for (int i = 0; i < itemCount; i++) {
            // Each child entry first gets its css from the stored SIMILAR_APP_CSS preference.
            // Tiles without an entry become INVISIBLE rather than GONE, so the grid keeps its
            // cells.
            if (item.items != null && i < item.items.length) {
                item.items[i].css = VSPref.getInt(getContext(), "SIMILAR_APP_CSS");
                items[i].setVisibility(VISIBLE);
                items[i].applyTagInfo(item.items[i]);
            } else {
                items[i].setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int recyclerviewMarginLR = getResources().getDimensionPixelSize(Dimens.margin_10dp);
        // With 720 px width, 30 px margins and 4 per row, columns are 165 px; integer division can
        // leave a few pixels unused on the right.
        int itemWidth = (right - left - recyclerviewMarginLR * 2) / itemsPerRow;
        // A zero row count would divide by zero, so the height is 0 instead.
        int itemHeight = rowCount == 0 ? 0 : (bottom - top) / rowCount;
        // Coordinates are relative to this group, hence 0 and bottom - top rather than the given
        // edges.
        background.layout(recyclerviewMarginLR, 0, right - left - recyclerviewMarginLR, bottom - top);

        for (int i = 0; i < itemCount; ++i) {
            int rowIndex = i / itemsPerRow;
            int columnIndex = i % itemsPerRow;
            int itemLeft = columnIndex * itemWidth + recyclerviewMarginLR;
            int itemTop = rowIndex * itemHeight;
            int itemRight = itemLeft + itemWidth;
            int itemBottom = itemTop + itemHeight;

            AppItemView item = items[i];

            item.layoutViews(itemLeft, itemTop, itemRight, itemBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Resources r = getResources();
        //recyclerview 左右需要留白10dp
        int recyclerviewMarginLR = r.getDimensionPixelSize(Dimens.margin_10dp);
        int viewWidth = measureSize(widthMeasureSpec);
        int itemWidth = (viewWidth - recyclerviewMarginLR * 2) / itemsPerRow;
        int margin = r.getDimensionPixelSize(Dimens.common_margin);
        // The icon is a square 73% of the column width, so 165 px gives 120 px; the title may use
        // at most that width.
        int miniIconWidth = (int) (itemWidth * 0.73f);
        int viewSize = getResources().getDimensionPixelSize(Dimens.circle_download_button);
        int ratingbarHeight = r.getDimensionPixelSize(Dimens.ratingbar_height_home);
        int ratingbarWidth = r.getDimensionPixelSize(Dimens.ratingbar_width_home);
        int itemHeightWithoutPaddingAndDecoration = -1;

        for (int i = 0; i < itemCount; ++i) {
            AppItemView item = items[i];
            // item
            item.topGap = margin;
            // mini icon
            item.icon.measure(MeasureSpec.makeMeasureSpec(miniIconWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(miniIconWidth, MeasureSpec.EXACTLY));
            // text
            item.titleText.measure(
                    MeasureSpec.makeMeasureSpec(miniIconWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            );
            // Only the first title's height is kept for every row; AppItemView sets all titles to
            // two lines.
            if (itemHeightWithoutPaddingAndDecoration == -1) {
                itemHeightWithoutPaddingAndDecoration = item.titleText.getMeasuredHeight();
            }
            // ratingbar
            item.ratingBar.measure(
                    MeasureSpec.makeMeasureSpec(ratingbarWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ratingbarHeight, MeasureSpec.EXACTLY)
            );
            item.downloadBtn.measure(
                    MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY)
            );
        }

        background.measure(widthMeasureSpec, heightMeasureSpec);

        // Each row is four margins plus the icon, title and download button heights, and the total
        // is that times the row count.
        setMeasuredDimension(viewWidth, (4 * margin + miniIconWidth + itemHeightWithoutPaddingAndDecoration + viewSize) * rowCount);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        for (int i = 0; i < itemCount; ++i) {
            AppItemView item = items[i];
            item.background.setOnClickListener(listener);
            item.downloadBtn.setOnClickListener(listener);
        }
    }

    @Override
    public void setTags(Object tags) {
        // Tags go to tiles by index, stopping when either the tiles or the entries run out.
        if (tags == null || !(tags instanceof VSCommonItem)) return;

        VSCommonItem vs = (VSCommonItem) tags;
        if (vs.items == null) return;

        for (int i = 0; i < itemCount && i < vs.items.length; ++i) {
            VSCommonItem tagInfo = vs.items[i];
            AppItemView item = getItem(i);
            item.setTags(tagInfo);
        }
    }
}
