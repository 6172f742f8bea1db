/*
 * Forwards a row checkbox change, with the holder's current adapter position, to the holder's
 * ItemStateListener, which the adapter uses to set the item's watching flag.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.widget.CompoundButton;

class CheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final ApkItemViewHolder holder;

	CheckedChangeListener(ApkItemViewHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		int pos = holder.getAdapterPosition();

		if (holder.listener != null) {
			holder.listener.onItemUpdated(pos, isChecked);
		}
	}
}
