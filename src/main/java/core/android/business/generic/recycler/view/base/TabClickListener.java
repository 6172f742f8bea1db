/*
 * Tab click handler. It reads the tab index stored as an Integer under ViewIds.tag_info on the
 * clicked view, smooth-scrolls the pager to that page and loads its fragment.
 */
package core.android.business.generic.recycler.view.base;

import android.view.View;

import core.android.business.ViewIds;

class TabClickListener implements View.OnClickListener {

    final BaseViewPagerActivity activity;

    TabClickListener(BaseViewPagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // A tab view without this tag throws NullPointerException when the value is unboxed.
        int i = ((Integer) v.getTag(ViewIds.tag_info)).intValue();
        ((BaseViewPagerActivity)activity).viewPager.setCurrentItem(i, true);
        activity.loadFragment(i);
    }
}
