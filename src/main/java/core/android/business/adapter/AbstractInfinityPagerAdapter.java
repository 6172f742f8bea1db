/*
 * Base for a ViewPager adapter that reports 32767 pages over a real list, so swiping can go far in
 * either direction from a start position in the middle. Subclasses supply the page views.
 * destroyItem and isViewFromObject require the object returned for a page to be the page View
 * itself.
 */
package core.android.business.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractInfinityPagerAdapter<T> extends PagerAdapter {
	protected Context context = null;
	protected List<T> items = null;

	public AbstractInfinityPagerAdapter(Context context, List<T> items) {
		super();
		if (context == null) {
			throw new IllegalArgumentException(
					"AbstractInfinityPagerAdapter context is null!");
		}
		this.context = context;
		this.items = items;
	}

	// Middle of the virtual range, aligned to the first item
	public int getStartPosition() {
		// With 5 items, 32767 / 5 = 6553, then / 2 = 3276, then * 5 = 16380. Integer division
		// keeps the result a multiple of the item count.
		return getDataCount() == 0 ? 0 : getCount() / getDataCount() / 2
				* getDataCount();
	}

	/**
	 * Takes an index into the real list, not a pager position; a null list or an index outside
	 * 0..size-1 gives null.
	 */
	public Object getItem(int position) {
		if (items == null || position < 0 || position >= items.size()) {
			return null;
		} else {
			return items.get(position);
		}
	}

	public void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public int getDataCount() {
		return items == null ? 0 : items.size();
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Casts the page object to View, so each page object must be the View that was added to
		// the container.
		container.removeView((View) (object));
	}

	@Override
	public int getCount() {
		// A null list means no pages; any non-null list reports the fixed 32767, whatever its
		// size.
		if (items == null) {
			return 0;
		}

		return 32767;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
