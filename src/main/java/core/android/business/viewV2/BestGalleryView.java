/*
 * Shows a paged banner of picture items, with indicator dots along the bottom and automatic paging
 * on a 3-second delay. setData filters the items, builds the dots, hands the list to
 * BannerPagerAdapter and starts auto-play. The handler's delayed message 0 and scrollToNext keep
 * advancing pages while autoPlay is true, and pause, resume and reset stop or restart that cycle.
 * Height is always width times ratio.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.support.v4.view.SmoothViewPager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;
import core.android.library.stats.StatFiles;

import java.util.ArrayList;
import java.util.List;

public class BestGalleryView extends RelativeLayout implements TagAware {
	BannerPagerAdapter adapter;
	private SmoothViewPager pager;
	private LinearLayout dotContainer;
	private ImageView[] dots;
	private boolean autoPlay = false;
	private GalleryHandler handler = new GalleryHandler(this);
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * onMeasure replaces a value of 0 or below with 0.3889.
	 */
	public float ratio = 0.5028F;

	public BestGalleryView(Context context) {
		this(context, null);
	}

	public BestGalleryView(Context context, float ratio) {
		this(context, null);
		this.ratio = ratio;
	}

	public BestGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageChangeListener = new BestGalleryPageListener(this);
		initViews(context);
	}

	/**
	 * onMeasure replaces the -1 returned for UNSPECIFIED with the display width.
	 */
	private int measureDimension(int src) {
		final int specMode = MeasureSpec.getMode(src);
		final int specSize = MeasureSpec.getSize(src);
		// Only bounded modes give a usable size; otherwise -1.
		if (specMode == MeasureSpec.AT_MOST) {
			return specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			// Parent says we must be this size
			return specSize;
		}
		return -1;
	}

	private void initViews(Context context) {
		pager = new SmoothViewPager(context);
		pager.setFadingEdgeLength(0);
		pager.setSoundEffectsEnabled(false);
		addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dotContainer = new LinearLayout(context);
		dotContainer.setOrientation(LinearLayout.HORIZONTAL);
		dotContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		lp.bottomMargin = getResources().getDimensionPixelSize(
				Dimens.margin_bottom_dot);
		addView(dotContainer, lp);
		adapter = new BannerPagerAdapter(context, null, null);
		pager.setAdapter(adapter);
	}

	/**
	 * Clearing all callbacks first leaves at most one pending message 0, so repeated calls do not
	 * stack timers.
	 */
	void startAutoPlay() {
		autoPlay = true;
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	void stopAutoPlay() {
		autoPlay = false;
		handler.removeCallbacksAndMessages(null);
	}

	final void scrollToNext() {
		// Wraps after the last page: with 5 items and current item 4, next is (4 + 1) % 5 = 0. The
		// next tick is rescheduled only while autoPlay is true and the adapter has items.
		if (autoPlay && adapter.getCount() > 0) {
			int next = (pager.getCurrentItem() + 1) % adapter.getCount();
			pager.setCurrentItem(next, true);
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	final void setAnimationDot(int index) {
		// Only the dot at index gets dot_shape; null slots are skipped.
		if (dots != null) {
			for (int i = 0; i < dots.length; i++) {
				if (dots[i] == null) {
					continue;
				}
				if (i == index) {
					dots[i].setImageResource(Drawables.dot_shape);
				} else {
					dots[i].setImageResource(Drawables.dot_shape_normal);
				}
			}
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public void applyTagInfo(Object info) {
		VSCommonItem item = (VSCommonItem) info;
		setData(item.items, new GalleryClickListener(this), null, null);

	}

	public void setData(VSCommonItem[] items,
						 OnClickListener clickListener, String itemType,
						 String fullFrom) {
		if (items != null) {
			// A null fullFrom is replaced by a fixed default before StatFiles.join is
			// applied with itemType.
			fullFrom = StatFiles.join(itemType, fullFrom == null ? "B18"
					: fullFrom);
			List<VSCommonItem> itemList = new ArrayList<VSCommonItem>();
			int length = items.length;
			dotContainer.removeAllViews();
			// The array is reallocated only when too short, so existing dot views are reused; a
			// dot's slot matches the item's index in itemList.
			if (dots == null || dots.length < length) {
				dots = new ImageView[length];
			}
			for (int i = 0; i < length; i++) {
				// Items without a picture get neither a page nor a dot.
				if (items[i].picture != null) {
					items[i].vsFullFrom = fullFrom;
					itemList.add(items[i]);
					int d = itemList.size() - 1;
					if (dots[d] == null) {
						dots[d] = new ImageView(getContext());
					}
					dotContainer.addView(dots[d]);
				}
			}
			setAnimationDot(0);
			adapter.setItems(itemList);
			adapter.setClickListener(clickListener);
			int startPosition = adapter.getStartPosition();
			pager.setCurrentItem(startPosition, false);
			pager.removeOnPageChangeListener(pageChangeListener);
			pager.addOnPageChangeListener(pageChangeListener);
			startAutoPlay();
		}
	}

	/**
	 * Clears pending auto-play messages and empties the adapter, but leaves autoPlay unchanged.
	 */
	public void reset() {
		handler.removeCallbacksAndMessages(null);
		adapter.setItems((List<VSCommonItem>) null);
		adapter.notifyDataSetChanged();
	}

	public void pause() {
		stopAutoPlay();
	}

	public void resume() {
		startAutoPlay();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int initialWidth = measureDimension(widthMeasureSpec);
		if (initialWidth <= 0) {
			initialWidth = getResources().getDisplayMetrics().widthPixels;
		}
		if (ratio <= 0F) {
			ratio = 0.3889F;
		}

		// E.g. width 1080 with the default ratio gives (int) 543.02 = 543 px; both sizes are then
		// passed to super as EXACTLY.
		int initialH = (int) (initialWidth * ratio);
		super.onMeasure(MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(initialH, MeasureSpec.EXACTLY));
	}

	@Override
	public void setTags(Object o) {

	}
}
