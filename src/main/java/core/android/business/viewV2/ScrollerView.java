/*
 * Shows a list of items as 50 dp title rows and steps through them by scrolling the content 50 dp
 * and rotating the list. setData rebuilds one TextView per item, sets this view's height to a
 * single row, and starts both an immediate scroll and a delayed message on ScrollerHandler.
 * scrollToNextItem is the step that scrolls and rotates. A Scroller drives the motion through
 * computeScroll. The list passed to setData is kept and reordered in place, so it must be mutable.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.library.data.VSCommonItem;

import java.util.List;

/**
 * 垂直轮播视图
 */
public class ScrollerView<T extends VSCommonItem> extends LinearLayout {

	/**
	 * Delay in milliseconds before the message sent by startAutoScroll.
	 */
	private final static int DELAY_LOOP = 3000;

	/**
	 * 处理自动滚动
	 */
	private ScrollerHandler handler = new ScrollerHandler(this);

	/**
	 * Scroller
	 */
	private Scroller mScroller;
	/**
	 * 数据
	 */
	private List<T> items;

	/**
	 * Rounds to the nearest pixel: 50 dp at density 3 is 150.5, truncated to 150.
	 */
	public int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 构造
	 *
	 * @param context 上下文
	 */
	public ScrollerView(Context context) {
		this(context, null);
	}

	/**
	 * 构造
	 *
	 * @param context 上下文
	 * @param attrs   属性
	 */
	public ScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	/**
	 * 绑定titleView
	 *
	 * @param position 位置
	 */
	private void bindItemView(int position) {
		ItemViewHolder holder;

		// Children must be bound in position order. A new row is appended only when position
		// equals the child count; otherwise the existing child's holder is reused from its tag.
		if (position >= getChildCount()) {
			holder = new ItemViewHolder();
			TextView textView = new TextView(getContext());
			textView.setTextColor(ContextCompat.getColor(
					getContext(), ColorRes.home_ads_dialog_textcolor));
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setMaxLines(2);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTextSize(14);
			holder.titleView = textView;
			textView.setTag(holder);
			addView(textView, LayoutParams.MATCH_PARENT, dpToPx(getContext(), 50));
		} else {
			View view = getChildAt(position);
			holder = (ItemViewHolder) view.getTag();
		}
		T item = items.get(position);
		// An empty title clears both the text and the click listener, so a reused row keeps
		// nothing from its previous item.
		if (!TextUtils.isEmpty(item.title)) {
			holder.titleView.setText(item.title);
			holder.titleView.setOnClickListener(new ScrollerClickListener(this, item));
		} else {
			holder.titleView.setText(null);
			holder.titleView.setOnClickListener(null);
		}
	}

	/**
	 * 点击回调
	 */
	OnItemClickCallback<T> clickListener;

	/**
	 * 初始化scroller
	 */
	private void initScroller() {
		if (mScroller == null) {
			mScroller = new Scroller(getContext());
		}
	}

	/**
	 * 旋转数据
	 */
	private void rotateItems() {
		// Moves the head of the list to its tail and rebinds every row, so child i shows items[i];
		// e.g. [A, B, C] becomes [B, C, A].
		T item = items.get(0);
		items.remove(0);
		items.add(item);
		for (int i = 0; i < items.size(); i++) {
			bindItemView(i);
		}
	}

	/**
	 * 自动滚动
	 */
	final void scrollToNextItem() {
		// Null, empty or single-item lists stay still.
		if (items != null && items.size() > 1) {
			smoothScrollBy(0, dpToPx(getContext(), 50));
			rotateItems();
		}
	}

	/**
	 * 开始自动滚动
	 */
	public void startAutoScroll() {
		// Clears pending messages first, so repeated calls leave at most one queued.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(0, DELAY_LOOP);
	}

	/**
	 * 平滑滚动
	 *
	 * @param dx x
	 * @param dy y
	 */
	public void smoothScrollBy(int dx, int dy) {
		// Each scroll animates y from 0 to dy over 500 ms, with x starting at the scroller's last
		// final x. computeScroll applies the steps.
		mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, 500);
		invalidate();
	}

	/**
	 * 停止自动滚动
	 */
	public void stopAutoScroll() {
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void computeScroll() {
		// While the animation runs, moves the content to the current offset and schedules another
		// frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 设置点击回调
	 *
	 * @param listener 监听
	 */
	public void setClickListener(OnItemClickCallback<T> listener) {
		this.clickListener = listener;
	}

	/**
	 * 设置数据
	 *
	 * @param items items
	 */

	public void setData(List<T> items) {
		this.items = items;
		// A null list is stored but leaves the existing children in place.
		if (items != null) {
			removeAllViews();
			final int length = items.size() > 0 ?
					items.size() : 0;
			for (int i = 0; i < length; i++) {
				bindItemView(i);
			}
			// getLayoutParams() must be non-null here, so the view needs layout params before data
			// with two or more items arrives.
			if (items.size() > 1) {
				getLayoutParams().height = dpToPx(getContext(), 50);
				startAutoScroll();
				smoothScrollBy(0, dpToPx(getContext(), 50));
			} else if (items.size() == 1) {
				// A single item resets the scroller's final position and cancels auto-scroll.
				mScroller.setFinalY(0);
				mScroller.setFinalX(0);
				stopAutoScroll();
			}
		}
	}
}
