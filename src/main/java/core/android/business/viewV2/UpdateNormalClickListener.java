/*
 * Toggles an UpdateNormalView between collapsed and expanded on each tap, based on the view's
 * expanded flag.
 */
package core.android.business.viewV2;

import android.view.View;

class UpdateNormalClickListener
        implements View.OnClickListener {
    final UpdateNormalView view;

    UpdateNormalClickListener(UpdateNormalView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.expanded) {
            this.view.collapse();
        } else {
            this.view.expand();
        }
    }
}
