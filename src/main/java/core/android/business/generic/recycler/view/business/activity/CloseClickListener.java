/*
 * Click handler that finishes the owning ScreenShotActivity, closing that screen whenever the view
 * it is attached to is tapped.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ScreenShotActivity activity;

    CloseClickListener(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
