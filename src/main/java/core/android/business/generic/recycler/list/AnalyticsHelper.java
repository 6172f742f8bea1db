/*
 * On init it calls b_2.b, reports the user active through ConfigManager and publishes a channel
 * string to the shared ChannelHolder; onPause calls b_2.a, and updateChannel publishes again. The
 * channel is "Unknown" until set.
 */
package core.android.business.generic.recycler.list;

import android.content.Context;

import com.b.a.b_2;

import core.android.business.channel.ChannelHolder;
import core.android.library.stats.ConfigManager;

public class AnalyticsHelper {
    private String channel = "Unknown";

    public void init(Context mContext) {
        b_2.b(mContext);
        ConfigManager.reportUserActive(mContext.getApplicationContext(), 1, true);
        ChannelHolder.getInstance().setChannel(channel);
    }


    /**
     * Only stores the value, so call it before init to have init publish it.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void onPause(Context ctx) {
        b_2.a(ctx);
    }

    /**
     * Sets the channel and passes it on to the channel holder.
     */
    public void updateChannel(String newChannel) {
        this.channel = newChannel;
        ChannelHolder.getInstance().setChannel(channel);
    }

}
