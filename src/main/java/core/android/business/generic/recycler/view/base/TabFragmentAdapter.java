/*
 * Pager adapter over the activity's prebuilt fragments list. The count is the list's size, and
 * each position returns the fragment that setupTabs created for that tab, so no fragment is
 * created here.
 */
package core.android.business.generic.recycler.view.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabFragmentAdapter extends FragmentPagerAdapter {

    final BaseViewPagerActivity activity;

    public TabFragmentAdapter(BaseViewPagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments != null ? activity.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }
}
