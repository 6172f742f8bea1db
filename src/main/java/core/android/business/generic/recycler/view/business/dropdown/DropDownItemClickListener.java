/*
 * Handles clicks on drop-down rows: it logs an event, reads the holder stored as the row's tag,
 * opens the target for that row type and then always dismisses the window. BaseItemHolder subtypes
 * dispatch a jump with a code for each type and the row's item. The plain text holder starts the
 * search result screen with its title.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import core.android.business.generic.recycler.view.business.activity.SearchResultActivity;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.stats.EventLogger;

class DropDownItemClickListener implements View.OnClickListener {

    final DropDownWindow window;

    DropDownItemClickListener(DropDownWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        Context context = v.getContext();
        EventLogger.reportEvent(context, "S000D6", null);
        if (tag instanceof BaseItemHolder) {
            if (tag instanceof AppItemHolder) {
                AppItemHolder holder = (AppItemHolder) tag;
                Bundle bundle = new Bundle();
                JumpDispatcher.dispatchJump(105, context, holder.item, bundle);
            } else if (tag instanceof TopicItemHolder) {
                TopicItemHolder holder = (TopicItemHolder) tag;
                Bundle bundle = new Bundle();
                JumpDispatcher.dispatchJump(102, context, holder.item, bundle);
            } else if (tag instanceof RingtoneItemHolder) {
                RingtoneItemHolder holder = (RingtoneItemHolder) tag;
                Bundle bundle = new Bundle();
                JumpDispatcher.dispatchJump(104, context, holder.item, bundle);
            } else {
                RingtoneListHolder holder = (RingtoneListHolder) tag;
                Bundle bundle = new Bundle();
                JumpDispatcher.dispatchJump(103, context, holder.item, bundle);
            }
        } else if (tag instanceof NormalItemHolder) {
            NormalItemHolder holder = (NormalItemHolder) tag;
            Intent intent = SearchResultActivity.createIntent(context, holder.titleText);
            // NEW_TASK lets the start succeed even when the view's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        window.dismiss();
    }
}
