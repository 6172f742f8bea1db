/*
 * Sends a tap on a row's install image, with the holder's current adapter position, to the
 * listener's onItemRemoved, which launches or installs the package.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
	final ApkItemViewHolder holder;
	InstallClickListener(ApkItemViewHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int pos = holder.getAdapterPosition();

		if (holder.listener != null) {
			holder.listener.onItemRemoved(pos);
		}
	}
}
