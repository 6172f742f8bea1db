package core.android.business.viewV2;

import android.view.View;

class UpdateNormalClickListener
        implements View.OnClickListener {
    final UpdateNormalView view;

    UpdateNormalClickListener(UpdateNormalView paramUpdateNormalView) {
        this.view = paramUpdateNormalView;
    }

    @Override
    public void onClick(View paramView) {
        if (this.view.expanded) {
            this.view.collapse();
        } else {
            this.view.expand();
        }
    }
}
