/*
 * Supplies the body parameters for an UpdateActivity loader request, reusing the map ApiUrls
 * builds as request headers for the application context.
 */
package core.android.business.generic.recycler.view.business.activity;

import java.util.HashMap;

import core.android.business.api.ApiUrls;
import core.android.business.generic.recycler.base.loader.BodyProvider;

class ExtraParamsProvider implements BodyProvider {
    final UpdateActivity activity;

    ExtraParamsProvider(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getBody() {
        return ApiUrls.getRequestHeaders(activity.getApplicationContext());
    }
}
