/*
 * Shows up to four images from a VSCommonItem's items in a two-column grid on a white background.
 * applyTagInfo decides which images are visible. onMeasure sizes the cells and the total height
 * from the visible count. onLayout places only the visible images, in reading order, so hidden
 * ones leave no gaps. The background child is added first and fills the padded area behind the
 * images.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.Dimens;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

/**
 * 搜索的图片列表
 */
public class SearchImageGroup extends ViewGroup implements TagAware {

	/**
	 * 背景
	 */
	private View background;

	/**
	 * Four image slots created in the constructor; measure, layout and binding all hard-code 4.
	 */
	private VSImageView[] images;

	/**
	 * Gap between cells and around the grid, also used as this view's left, right and bottom
	 * padding.
	 */
	private int itemPadding;

	/**
	 * 构造
	 * @param context 上下文
	 */
	public SearchImageGroup(Context context) {
		this(context, null);
	}

	/**
	 * 可点击的
	 */
	private final boolean clickable = false;
	/**
	 * 类名
	 */
	private final String className = getClass().getSimpleName();

	private OnClickListener clickListener = new SearchImageGroupClickListener(this);

	/**
	 * 构造
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public SearchImageGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemPadding = getResources().getDimensionPixelSize(Dimens.padding_10dp);
		background = new View(context);
		background.setBackgroundColor(Color.WHITE);
		addView(background);
		images = new VSImageView[4];
		for (int i = 0;i < images.length;++i) {
			images[i] = new VSImageView(context, attrs);
			images[i].setRatio(1);
			addView(images[i]);
		}
		// Top padding is 0; the grid's top gap comes from itemPadding in layout.
		setPadding(itemPadding, 0, itemPadding, itemPadding);
	}

	@Override
	public void refresh() {

	}

	@Override
	public void applyTagInfo(Object d) {
		// Any argument that is not a VSCommonItem fails the cast. A null item or null items hides
		// every image. Each visible image stores its item under tag_info for the shared click
		// listener.
		VSCommonItem vsCommonItem = (VSCommonItem) d;
		int length = vsCommonItem != null && vsCommonItem.items != null ?
				Math.min(vsCommonItem.items.length, 4) : 0;
		for (int i = 0;i < length;++i) {
			images[i].setVisibility(View.VISIBLE);
			VSCommonItem item = vsCommonItem.items[i];
			images[i].loadImage(item.icon);
			images[i].setTag(ViewIds.tag_info, item);
			images[i].setOnClickListener(clickListener);
		}
		for (int i = length;i < 4;++i) {
			images[i].setVisibility(View.GONE);
		}
		// The visible count changes the height, so a new measure is needed.
		requestLayout();
	}

	@Override
	public void setTags(Object obj) {

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		background.layout(getPaddingLeft(), getPaddingTop(),
				r - l - getPaddingRight(), b - t - getPaddingBottom());
		int itemIndex = 0;
		// Cells start one itemPadding inside the padding. Position follows the count of visible
		// images only; e.g. the third visible image goes to row 1, column 0.
		int bl = getPaddingLeft() + itemPadding;
		int bt = getPaddingTop() + itemPadding;
		for (int i = 0;i < 4;++i) {
			View item = images[i];
			if (item.getVisibility() == View.GONE) {
				continue;
			}
			int row = itemIndex / 2;
			int col = itemIndex % 2;
			itemIndex++;
			int w = item.getMeasuredWidth();
			int h = item.getMeasuredHeight();
			int x = bl + col * (w + itemPadding);
			int y = bt + row * (h + itemPadding);
			item.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pl = getPaddingLeft();
		int pr = getPaddingRight();
		int pt = getPaddingTop();
		int pb = getPaddingBottom();
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = widthSize;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
		}
		// Two cells across, with three gaps: left, middle and right. E.g. 1080 px wide with
		// itemPadding 30 gives (1080 - 60 - 90) / 2 = 465 px cells.
		widthSize = (widthSize - pl - pr - itemPadding * 3) / 2;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
		View item;
		int visibleLength = 0;
		for (int i = 0;i < 4;++i) {
			item = images[i];
			if (item.getVisibility() != View.GONE) {
				visibleLength++;
			}
			// Every slot, hidden or not, is measured with the cell width spec for both dimensions.
			item.measure(widthMeasureSpec, widthMeasureSpec);
		}
		// Row count is the visible count divided by 2, rounded up; 3 visible images give 2 rows.
		visibleLength = (int) Math.ceil(visibleLength * 1.0 / 2);

		int height = pt + pb;
		if (visibleLength > 0) {
			// Assumes each cell is as tall as it is wide. E.g. 2 rows of 465 px with itemPadding
			// 30 give 30 bottom padding + 930 + 90 = 1050 px. With nothing visible, only the
			// padding remains.
			height += widthSize * visibleLength + itemPadding * (visibleLength + 1);
		}
		// The background is measured to the padded area so that onLayout can fill it.
		int backgroundWidth = width - pl - pr;
		backgroundWidth = MeasureSpec.makeMeasureSpec(backgroundWidth, MeasureSpec.EXACTLY);

		int backgroundHeight = height - pt - pb;
		backgroundHeight = MeasureSpec.makeMeasureSpec(backgroundHeight, MeasureSpec.EXACTLY);

		background.measure(backgroundWidth, backgroundHeight);

		setMeasuredDimension(width, height);
	}
}
