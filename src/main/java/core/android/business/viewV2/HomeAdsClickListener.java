package core.android.business.viewV2;

import android.content.Context;
import android.view.View;

import core.android.business.dialog.HomeAdsDialog;
import core.android.library.data.VSCommonItem;
import core.android.library.stats.EventLogger;

/**
 * Handles a tap on one home ad from the scroller: it logs a fixed event with the listener's
 * context, then shows the ad dialog for the tapped item.
 */
class HomeAdsClickListener implements OnItemClickCallback<VSCommonItem> {
    final HomeAdsView owner;
    final Context context;

    HomeAdsClickListener(HomeAdsView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onItemClick(View view, VSCommonItem item) {
        EventLogger.logEvent(context, "E000D6", null);
        HomeAdsDialog.show2(context, item);
    }
}
