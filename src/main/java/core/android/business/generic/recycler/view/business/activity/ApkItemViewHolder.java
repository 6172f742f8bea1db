/*
 * Holds the row views of one package item and wires the checkbox and install image to listener
 * objects. Those listeners read the holder's adapter position when the event fires and pass it to
 * the ItemStateListener given here, which ApkItemAdapter supplies.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;

public class ApkItemViewHolder extends SectionViewHolder {
	public ImageView icon;
	public CheckBox checkBox;
	public ImageView installImage;
	public TextView titleText;
	public TextView sizeText;
	public TextView infoText;
	/**
	 * Package-private so CheckedChangeListener and InstallClickListener can read it; both skip the
	 * call when it is null.
	 */
	ItemStateListener listener;

	public ApkItemViewHolder(View itemView,
			OnItemClickListener itemClickListener,
			OnItemLongClickListener itemLongClickListener,
			ItemStateListener listener) {
		super(itemView, itemClickListener, itemLongClickListener);

		// These ids must be present in the inflated item layout; a null checkBox or installImage
		// would make the listener setup below throw.
		icon = (ImageView) itemView.findViewById(ViewIds.iconView);
		checkBox = (CheckBox) itemView.findViewById(ViewIds.selectedCheckBox);
		installImage = (ImageView) itemView
				.findViewById(ViewIds.installImageView);
		titleText = (TextView) itemView.findViewById(ViewIds.titleTextView);
		sizeText = (TextView) itemView.findViewById(ViewIds.appSizeTextview);
		infoText = (TextView) itemView.findViewById(ViewIds.apkInfo);
		this.listener = listener;

		// Each listener is set once per holder and reads the position at event time, so a recycled
		// holder reports the row it currently shows.
		checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		installImage.setOnClickListener(new InstallClickListener(this));
	}
}
