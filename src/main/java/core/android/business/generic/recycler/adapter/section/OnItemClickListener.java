/*
 * Callback for a tap on a list item, given its view and adapter position.
 */
package core.android.business.generic.recycler.adapter.section;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
