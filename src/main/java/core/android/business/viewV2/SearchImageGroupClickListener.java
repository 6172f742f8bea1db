/*
 * Opens the target of a tapped search image. onClick reads the item under tag_info and passes its
 * jump_css, the view's context and the item to JumpDispatcher.dispatchJump.
 */
package core.android.business.viewV2;

import android.view.View;

import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

class SearchImageGroupClickListener implements View.OnClickListener {
    final SearchImageGroup group;

    SearchImageGroupClickListener(SearchImageGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag(ViewIds.tag_info);
        // A null tag, or a tag that is not a VSCommonItem, is ignored.
        if (item != null) {
            if (item instanceof VSCommonItem) {
                VSCommonItem data = (VSCommonItem) item;
                JumpDispatcher.dispatchJump(data.jump_css,
                        v.getContext(), data, null);
            }
        }
    }
}
