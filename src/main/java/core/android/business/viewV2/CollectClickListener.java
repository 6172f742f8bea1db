package core.android.business.viewV2;

import android.view.View;

import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;

class CollectClickListener
        implements View.OnClickListener {
    final TopicItemView topicItemView;
    final Object item;

    CollectClickListener(TopicItemView paramTopicItemView, Object paramObject) {
        this.topicItemView = paramTopicItemView;
        this.item = paramObject;
    }

    @Override
    public void onClick(View paramView) {
        JumpDispatcher.dispatchJump(301, paramView.getContext(), (VSCommonItem) this.item, null);
    }
}
