/*
 * Plain RecyclerView holder wrapping one item view, with no extra state.
 */
package core.android.business.generic.recycler.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {

	public ItemViewHolder(View itemView) {
		super(itemView);
	}

}
