/*
 * Builds a HomeFragment and gives it the bundle from buildArguments. The fragment's arguments stay
 * unset when that bundle is null.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.generic.recycler.view.base.BaseFragmentFactory;

public class PageFragmentFactory extends BaseFragmentFactory {

	@Override
	public Fragment createFragment() {
		HomeFragment pageFragment = new HomeFragment();
		Bundle args = buildArguments();
		if (args != null) {
			pageFragment.setArguments(args);
		}
		return pageFragment;
	}
}
