/*
 * Implemented by activities that hand each list fragment its presenter by the fragment's id.
 */
package core.android.business.generic.recycler.view.base;

import core.android.business.pool.mvp.PresenterView;

/**
 * 根据id提供对应的Presenter
 * 
 * 
 */
public interface PresenterProvider {
	public abstract <T extends PresenterView<?>> T getPresenter(int id);
}
