/*
 * A RecommendationView2 created with the fixed arguments 6 and 3, with no behaviour of its own.
 */
package core.android.business.viewV2;

import android.content.Context;

import hugo.weaving.DebugLog;

public class BestSelectAppsListView extends RecommendationView2 {

    @DebugLog
    public BestSelectAppsListView(Context context) {
        super(context, 6, 3);
    }
}
