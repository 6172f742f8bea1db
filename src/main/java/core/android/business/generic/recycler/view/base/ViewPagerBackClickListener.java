/*
 * Click handler for the title bar's back button that finishes the owning pager activity.
 */
package core.android.business.generic.recycler.view.base;

import android.view.View;

class ViewPagerBackClickListener implements View.OnClickListener {

    final BaseViewPagerActivity activity;

    ViewPagerBackClickListener(BaseViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
