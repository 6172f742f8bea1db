/*
 * Callback for a long press on a list item, given its view and adapter position.
 */
package core.android.business.generic.recycler.adapter.section;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
