/*
 * Holds the title TextView of a section header row; ApkItemAdapter creates it from the category
 * title layout and sets the section's title on it in bindSection.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;
import android.widget.TextView;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;

public class TitleViewHolder2 extends SectionViewHolder {
	public TextView titleView;

	public TitleViewHolder2(View itemView,
			OnItemClickListener itemClickListener,
			OnItemLongClickListener itemLongClickListener) {
		super(itemView, itemClickListener, itemLongClickListener);

		// The layout must contain ViewIds.title; otherwise titleView is null and bindSection
		// throws.
		titleView = (TextView) itemView.findViewById(ViewIds.title);
	}
}
