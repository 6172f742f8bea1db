package core.android.business.generic.recycler.view.base;

import com.a.a.a_2;
import com.a.a.c_2;

/**
 * 自动滚回结束后的操作
 */
class HeaderAnimatorEnd extends c_2 {
	final HeaderScrollListener listener;

	HeaderAnimatorEnd(HeaderScrollListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void b(a_2 animator) {
		listener.helper.canSettle = false;
	}
}
