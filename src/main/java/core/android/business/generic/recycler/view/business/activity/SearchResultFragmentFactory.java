/*
 * Creates SearchResultFragment pages, attaching the bundle from buildArguments only when it is
 * non-null, so a page with no arguments gets none.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.generic.recycler.view.base.BaseFragmentFactory;

public class SearchResultFragmentFactory extends BaseFragmentFactory {
    @Override
    public Fragment createFragment() {
        Fragment fragment = new SearchResultFragment();
        Bundle args = buildArguments();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }
}
