package core.android.business.generic.recycler.view.base;

/**
 * Abstract and empty, so subclasses inherit everything from BaseViewPagerActivity unchanged.
 */
public abstract class NonHttpViewPagerActivity extends BaseViewPagerActivity {
}
