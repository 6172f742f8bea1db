/*
 * Gives header, footer, loading and end rows the full span count in a grid and every model item
 * one span, based on the adapter's view type.
 */
package core.android.business.generic.recycler.list;

import android.support.v7.widget.GridLayoutManager;

public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private int spanCount;
	private HeaderFooterAdapter adapter;

	public SpanSizeLookup(HeaderFooterAdapter adapter, int spanCount) {
		if (adapter == null) {
			throw new NullPointerException();
		}
		this.spanCount = spanCount;
		this.adapter = adapter;
	}

	@Override
	public int getSpanSize(int position) {
		// Example: with spanCount 3 the header takes 3 spans.
		int viewType = adapter.getItemViewType(position);
		int spanSize = 1;// default span
		switch (viewType) {
		case 425:
		case 650:
		case 1025:
		case 1026:
			spanSize = spanCount;
			break;

		default:
			break;
		}
		return spanSize;
	}

}
