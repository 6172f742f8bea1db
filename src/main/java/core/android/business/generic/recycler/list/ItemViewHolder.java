package core.android.business.generic.recycler.list;

import android.support.v7.widget.bj;
import android.view.View;

public class ItemViewHolder extends bj {

	public ItemViewHolder(View itemView) {
		super(itemView);
	}

}
