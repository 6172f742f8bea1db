/*
 * FragmentActivity subclass whose onCreate only defers to the framework, adding no behaviour of
 * its own.
 */
package core.android.business.generic.recycler.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
