/*
 * Handles a tap on a topic card's collect button by dispatching a jump with code 301 for the item
 * that was bound when the listener was created.
 */
package core.android.business.viewV2;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

class CollectClickListener
        implements View.OnClickListener {
    final TopicItemView topicItemView;
    final Object item;

    CollectClickListener(TopicItemView topicItemView, Object item) {
        this.topicItemView = topicItemView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The stored Object is cast back to VSCommonItem, so it must have been a VSCommonItem when
        // the listener was built in TopicItemView.setTags.
        JumpDispatcher.dispatchJump(301, v.getContext(), (VSCommonItem) this.item, null);
    }
}
