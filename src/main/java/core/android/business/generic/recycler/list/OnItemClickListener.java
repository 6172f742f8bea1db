/*
 * Item click callback; the adapter gives it to ViewFactory for item views.
 */
package core.android.business.generic.recycler.list;

import android.view.View;

public interface OnItemClickListener {

	void onItemClick(View view, int position, int type);
}
