package core.android.business.generic.recycler.view.base;

import com.a.a.an;
import com.a.a.au;

/**
 * 自动滚回时的滚动效果
 */
class HeaderAnimatorUpdate implements au {

	final HeaderScrollListener listener;

	HeaderAnimatorUpdate(HeaderScrollListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void a(an animation) {
		int offset = (Integer) animation.k();
		listener.helper.setHeaderOffset(offset);
	}
}
