/*
 * Uninstall button handler: when an ItemSelectionCallback is set, it passes the holder's adapter
 * position, read at click time, to that callback.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class UninstallClickListener implements View.OnClickListener {
    final AppViewHolder holder;

    UninstallClickListener(AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This can be RecyclerView.NO_POSITION (-1) while a layout is pending; it is passed on as
        // it is.
        int position = holder.getAdapterPosition();
        if (holder.presenter != null) {
            holder.presenter.onItemSelected(position);
        }
    }
}
