/*
 * Records the list's reported scroll offset into the helper's scrollOffset, which
 * HeaderScrollListener and updateScroll read; the down and up/cancel motion callbacks do nothing.
 */
package core.android.business.generic.recycler.view.base;

import core.android.library.recycleview.base.scroll.ScrollState;
import core.android.library.recycleview.base.scroll.ScrollViewCallbacks;

/**
 * 滚动偏转
 * 
 */
class ScrollOffsetListener implements ScrollViewCallbacks {
	final HeaderScrollHelper owner;

	ScrollOffsetListener(HeaderScrollHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState event) {
	}

	@Override
	public void onScrollChanged(int offset, boolean dragging, boolean scrolling) {
		owner.scrollOffset = offset;
	}

}
