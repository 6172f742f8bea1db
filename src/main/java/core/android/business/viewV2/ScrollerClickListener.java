/*
 * When clicked, passes a fixed VSCommonItem to the clickListener of a ScrollerView.
 */
package core.android.business.viewV2;

import android.view.View;

import core.android.library.data.VSCommonItem;

class ScrollerClickListener implements View.OnClickListener {
    final ScrollerView scrollerView;
    final VSCommonItem item;

    ScrollerClickListener(ScrollerView scrollerView, VSCommonItem item) {
        this.scrollerView = scrollerView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // clickListener is read at click time, so a listener set later is still used; the view
        // passed on is null.
        if (this.scrollerView.clickListener != null) {
            this.scrollerView.clickListener.onItemClick(null, item);
        }
    }
}
