/*
 * BaseActivity subclass that adds nothing; SingleHttpFragmentActivity builds on it.
 */
package core.android.business.generic.recycler.view.base;

public class SinglePageFragmentActivity extends BaseActivity {
}
