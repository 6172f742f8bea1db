/*
 * Single-page activity holding one fragment in the container view and one presenter created by the
 * subclass. onCreate reuses a fragment already in the container, as after recreation, or adds a
 * new one. The presenter is created anew each time and, when there is saved state, restored
 * through its onCreate. Pause, resume and state saving are forwarded to the presenter, and destroy
 * detaches and then releases it.
 */
package core.android.business.generic.recycler.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.pool.mvp.PresenterView;

public abstract class SingleHttpFragmentActivity extends
        SinglePageFragmentActivity implements PresenterProvider {

    private BasePresenter<?> presenter;
    private Fragment fragment;

    protected abstract <T extends BasePresenter<?>> T createPresenter();

    protected abstract Fragment createFragment();

    public Fragment getFragment2() {
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
	public <T extends PresenterView<?>> T getPresenter(int requestId) {
		// requestId is ignored; the single presenter is returned through an unchecked cast.
		return (T) presenter;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = getSupportFragmentManager().findFragmentById(
                ViewIds.container);
        // A null result from createFragment aborts onCreate with NullPointerException.
        if (fragment == null) {
            fragment = createFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(ViewIds.container, fragment).commit();
            } else {
                throw new NullPointerException("mFragment is not created!");
            }
        }
        // Both branches create and initialise a new presenter. Only a recreated activity also
        // passes its saved Bundle to presenter.onCreate, which pairs with onSaveInstanceState
        // below.
        if (savedInstanceState == null) {
            presenter = createPresenter();
            presenter.init(this);
        } else {
            presenter = createPresenter();
            presenter.init(this);
            presenter.onCreate(savedInstanceState);
        }
        if (presenter == null) {
            throw new NullPointerException("mPresenter is not created");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
            presenter.release();
        }
        // The fields are cleared so that any later pause or resume call skips the presenter.
        fragment = null;
        presenter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }
}
