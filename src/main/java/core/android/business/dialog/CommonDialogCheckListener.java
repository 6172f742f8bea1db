/*
 * Flips the selected state of a CommonDialog's check image on every click, so the image behaves as
 * a checkbox.
 */
package core.android.business.dialog;

import android.view.View;

class CommonDialogCheckListener implements View.OnClickListener {
    final CommonDialog dialog;

    CommonDialogCheckListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.checkImage.setSelected(!this.dialog.checkImage.isSelected());
    }
}
