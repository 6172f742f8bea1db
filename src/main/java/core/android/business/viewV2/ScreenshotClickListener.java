package core.android.business.viewV2;

import android.view.View;

import core.android.library.data.VSCommonItem;

/**
 * Stores the tapped view's id, which is the screenshot's index, in the item's adapter_sub_position
 * before passing the click to the owner's listener, if one is set.
 */
class ScreenshotClickListener implements View.OnClickListener {
    final ScreenshotScrollView owner;
    final VSCommonItem item;

    ScreenshotClickListener(ScreenshotScrollView owner, VSCommonItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        item.adapter_sub_position = id;
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
