/*
 * Holds the views of one app row in the sectioned list. Presses of the row's uninstall button go
 * through UninstallClickListener to the ItemSelectionCallback, with the row's adapter position.
 * Row click and long-click listeners go to the SectionViewHolder base.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;

class AppViewHolder extends SectionViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView apkInfoView;
    public TextView appSizeView;
    public Button uninstallButton;
    /**
     * May be null; UninstallClickListener then ignores the press.
     */
    ItemSelectionCallback presenter;

    public AppViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener,
                         ItemSelectionCallback presenter) {
        super(itemView, clickListener, longClickListener);
        iconView = (ImageView) itemView.findViewById(ViewIds.iconView);
        titleView = (TextView) itemView.findViewById(ViewIds.titleTextView);
        appSizeView = (TextView) itemView.findViewById(ViewIds.appSizeTextview);
        apkInfoView = (TextView) itemView.findViewById(ViewIds.apkInfo);
        uninstallButton = (Button) itemView.findViewById(ViewIds.uninstallButton);
        this.presenter = presenter;
        // The listener keeps this holder, so the position is read at click time rather than at
        // bind time.
        uninstallButton.setOnClickListener(new UninstallClickListener(this));
    }
}
