/*
 * A RecommendationView2 created with the fixed arguments 3 and 3.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.View;

import hugo.weaving.DebugLog;

public class BestSelectAppsGridView extends RecommendationView2 {

    @DebugLog
    public BestSelectAppsGridView(Context context) {
        super(context, 3, 3);
    }

    /**
     * Factory that attaches one click listener to the whole view.
     */
    @DebugLog
    public static BestSelectAppsGridView create(Context context, View.OnClickListener listener) {
        BestSelectAppsGridView view = new BestSelectAppsGridView(context);

        view.setOnClickListener(listener);

        return view;
    }

}
