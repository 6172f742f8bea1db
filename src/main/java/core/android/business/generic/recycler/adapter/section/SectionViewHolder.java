/*
 * ViewHolder that forwards taps and long presses on its item view to optional listeners, reporting
 * the holder's current adapter position.
 */
package core.android.business.generic.recycler.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public SectionViewHolder(View itemView,
            OnItemClickListener clickListener,
            OnItemLongClickListener longClickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Listeners are attached only when given, so header and footer holders built with nulls
        // get no click handling from this holder.
        if (this.clickListener != null)
            itemView.setOnClickListener(this);
        if (this.longClickListener != null)
            itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onItemClick(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null)
            longClickListener.onItemLongClick(v, getAdapterPosition());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
