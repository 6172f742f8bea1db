/*
 * Builds a fixed strip of shortcut tiles, each an ImageTitleView with an icon, a label and a
 * VSCommonItem tag carrying a jump_css value, all sharing one ItemClickListener. The default set
 * has four tiles, and a three-tile set is used when AppInfo.language is id. measureContent derives
 * one tile width and height, layoutContent places the tiles side by side in Rects, and onMeasure
 * and onLayout apply them.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.ItemClickListener;
import core.android.business.view.AutoSizeView;
import core.android.library.data.VSCommonItem;
import core.android.library.stats.AppInfo;

public class BestSelectIconsView extends AutoSizeView {
	public BestSelectIconsView(Context context, int flags) {
		super(context);
		initItems();
	}

	public BestSelectIconsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initItems();
	}

	public BestSelectIconsView(Context context,
			View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		initItems();
	}

	// default icons and names.
	private static final int[] defaultIconRes = { Drawables.bst_item_game,
			Drawables.bst_item_app, Drawables.bst_item_picture,
			Drawables.facebook_image };

	private static final int[] defaultTextRes = { StringIds.dock_game,
			StringIds.dock_app, StringIds.dock_wallPaper, StringIds.home_follow_us };

	/**
	 * Indexed alongside the icon and text arrays, so tile i gets jumpCssValues[i]; the three-tile
	 * set uses only the first three.
	 */
	private static final int[] jumpCssValues = { 121, 122, 124, 125 };

	// icons for Indonesia
	private final int[] gameIconRes = { Drawables.bst_item_game,
			Drawables.bst_item_app, Drawables.bst_item_picture};

	// name id for Indonesia
	private final int[] gameTextRes = { StringIds.dock_game,
			StringIds.dock_app, StringIds.dock_wallPaper};

	private int[] iconResIds = defaultIconRes;
	private int[] textResIds = defaultTextRes;

	private int totalHeight;

	private Rect rect1;
	private Rect rect2;
	private Rect rect3;
	private Rect rect4;

	private ImageTitleView[] itemViews;

	private int itemWidth;
	private int itemHeight;
	private int spacing;
	private int topMargin;

	private double itemRatio;

	private View.OnClickListener clickListener;

	private void initItems() {
		if (clickListener == null) {
			clickListener = new ItemClickListener();
		}
		if (AppInfo.language.equals("id")) {
			textResIds = gameTextRes;
			iconResIds = gameIconRes;
		}
		// The chosen icon array sets the tile count, and the text and jump arrays are read at the
		// same index.
		itemViews = new ImageTitleView[iconResIds.length];
		for (int i = 0; i != itemViews.length; i++) {
			itemViews[i] = new ImageTitleView(getContext());
			itemViews[i].icon.setImageResource(iconResIds[i]);
			itemViews[i].title.setText(textResIds[i]);
			itemViews[i].setId(ViewIds.bestselect_icons_id);
			VSCommonItem item = new VSCommonItem();
			item.jump_css = jumpCssValues[i];
			itemViews[i].setTag(ViewIds.tag_info, item);
			itemViews[i].setOnClickListener(clickListener);
			addView(itemViews[i]);
		}
		setBackgroundColor(getResources().getColor(ColorRes.common_white));
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		// Each tile is preceded by one spacing gap, so tile n starts at n * spacing + (n - 1) *
		// itemWidth; all tiles share the same top.
		rect1.left = spacing;
		rect1.right = rect1.left + itemWidth;
		rect1.top = topMargin;
		rect1.bottom = rect1.top + itemHeight;

		rect2.left = rect1.right + spacing;
		rect2.right = rect2.left + itemWidth;
		rect2.top = topMargin;
		rect2.bottom = rect2.top + itemHeight;

		rect3.left = rect2.right + spacing;
		rect3.right = rect3.left + itemWidth;
		rect3.top = topMargin;
		rect3.bottom = rect3.top + itemHeight;

		rect4.left = rect3.right + spacing;
		rect4.right = rect4.left + itemWidth;
		rect4.top = topMargin;
		rect4.bottom = rect4.top + itemHeight;
	}

	@Override
	public void measureContent() {

		spacing = (int) getResources().getDimension(Dimens.margin_6dp);
		topMargin = (int) getResources().getDimension(Dimens.margin_10dp);

		// four items have five spaces.
		itemRatio = Math.ceil((screenWidth - spacing * 5)
				* 1.0 / itemViews.length);
		// E.g. screenWidth 1080 and spacing 18 give ceil(990 / 4) = ceil(247.5) = 248 px with four
		// tiles, and ceil(990 / 3) = 330 with three, since five gaps are always subtracted.
		itemWidth = (int) itemRatio;
		// measure icon and title view, using same code.
		itemViews[0].measure(
				MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Only the first tile is measured, with AT_MOST itemWidth and an unbounded height, and its
		// height is used for every tile.
		itemHeight = itemViews[0].getMeasuredHeight();

		// The strip height adds topMargin above and below the tiles.
		totalHeight = itemHeight + topMargin * 2;
	}

	@Override
	public void updateScreenMetrics() {
		// These Rects must exist before layoutContent and onLayout; rect4 is filled even with
		// three tiles but is applied only to a fourth tile.
		rect1 = new Rect();
		rect2 = new Rect();
		rect3 = new Rect();
		rect4 = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		itemViews[0].layout(rect1.left, rect1.top, rect1.right, rect1.bottom);
		itemViews[1].layout(rect2.left, rect2.top, rect2.right, rect2.bottom);
		itemViews[2].layout(rect3.left, rect3.top, rect3.right, rect3.bottom);
		// the Indonesian set has only three items
		if (itemViews.length > 3) {
			itemViews[3].layout(rect4.left, rect4.top, rect4.right, rect4.bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each tile is forced to the shared size, and the strip always claims screenWidth by
		// totalHeight whatever the parent's spec.
		if (itemViews != null) {
			for (int i = 0; i < itemViews.length; i++) {
				itemViews[i].measure(MeasureSpec.makeMeasureSpec(itemWidth,
						MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
						itemHeight, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(screenWidth, totalHeight);
		}
	}

	public void setOnItemClickListener(OnClickListener listener) {

	}
}
