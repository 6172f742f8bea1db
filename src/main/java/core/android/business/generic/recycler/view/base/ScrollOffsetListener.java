package core.android.business.generic.recycler.view.base;

import core.android.library.recycleview.base.callback.ScrollState;
import core.android.library.recycleview.base.callback.ScrollStateCallbacks;

/**
 * 滚动偏转
 * 
 */
class ScrollOffsetListener implements ScrollStateCallbacks {
	final HeaderScrollHelper owner;

	ScrollOffsetListener(HeaderScrollHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onTouchDown() {
	}

	@Override
	public void onTouchUp(ScrollState event) {
	}

	@Override
	public void onScrollChanged(int offset, boolean dragging, boolean scrolling) {
		owner.scrollOffset = offset;
	}

}
