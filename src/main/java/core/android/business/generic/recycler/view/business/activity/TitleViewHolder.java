/*
 * Holds the single text view of a section title row; click and long-click listeners are passed
 * straight to the SectionViewHolder base.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;
import android.widget.TextView;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;

class TitleViewHolder extends SectionViewHolder {

    public TextView titleView;

    public TitleViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView, clickListener, longClickListener);
        titleView = (TextView) itemView.findViewById(ViewIds.title);
    }
}
