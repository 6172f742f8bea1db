/*
 * Turns a broadcast into an activity launch. The int extra extra_request_activity, a code from 101
 * to 108, picks the screen, and the broadcast's extras are passed on to the screens that take
 * them. A missing extra reads as -1 and, like any unlisted code, leaves intent null, so nothing
 * starts.
 */
package core.android.business.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import core.android.business.generic.recycler.view.business.activity.AppGameDetailActivity;
import core.android.business.generic.recycler.view.business.activity.CleanActivity;
import core.android.business.generic.recycler.view.business.activity.HomeActivity;
import core.android.business.generic.recycler.view.business.activity.SearchActivity;
import core.android.business.generic.recycler.view.business.activity.TopicActivity;
import core.android.business.generic.recycler.view.business.activity.UpdateActivity;
import core.android.business.generic.recycler.view.business.activity.WebViewActivity;

public class NotificationRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {
        Intent intent = null;

        int activity = data.getIntExtra("extra_request_activity", -1);
        switch (activity) {
        case 101:
            // Copies every extra of the broadcast, the routing code included.
            intent = new Intent(context, HomeActivity.class);
            intent.putExtras(data);
            break;

        case 102:
            intent = AppGameDetailActivity.createIntent(context, data.getExtras());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            break;

        case 103:
            intent = TopicActivity.createIntent(context, data.getExtras());
            break;

        case 104:
            // Opens search with both arguments null, so no forwarded extras reach it.
            intent = SearchActivity.createIntent(context, null, null);
            break;

        case 105:
            intent = CleanActivity.createIntent(context);
            break;

        case 106:
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            break;

        case 107:
            intent = WebViewActivity.createIntent(context, data.getExtras());
            break;

        case 108:
            intent = UpdateActivity.createIntent(context);
            break;

        }

        if (intent != null) {
            // A receiver's context is not an Activity, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK; adding it here covers every case, including 102, which
            // already set it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
