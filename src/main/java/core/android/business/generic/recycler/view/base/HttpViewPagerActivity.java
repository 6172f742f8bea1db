/*
 * Pager activity in which each tab gets a ListController, created in onTabAdded, initialised with
 * this activity and stored in httpFragments in tab order. Page selection starts the selected
 * controller and stops the rest. Pause, resume and destroy are forwarded to every controller, and
 * getPresenter returns the controller at a tab index.
 */
package core.android.business.generic.recycler.view.base;

import android.os.Bundle;

import core.android.business.generic.recycler.list.Lifecycle;
import core.android.business.generic.recycler.list.ListController;
import core.android.business.pool.mvp.PresenterView;
import core.android.library.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class HttpViewPagerActivity extends BaseViewPagerActivity
		implements PresenterProvider {

	protected final List<ListController> httpFragments = new ArrayList<ListController>();

	/**
	 * 选中页时启动该页，其余页停止
	 */
	@Override
	public void onPageSelected(int pos) {
		super.onPageSelected(pos);
		// Only controllers that implement Lifecycle are started or stopped. Index i matches the
		// tab index because onTabAdded appends in tab order.
		for (int i = 0; i < httpFragments.size(); i++) {
			Object o = httpFragments.get(i);
			if (o instanceof Lifecycle) {
				Lifecycle fragment = (Lifecycle) o;
				if (i == pos) {
					fragment.onStart();
				} else {
					fragment.onStop();
				}
			}
		}
	}

	@Override
	protected void onTabAdded(int id, String title) {
		Logger.debug(logTag, logTag + "->onCreateFragment() id = " + id
				+ ", title = " + title);
		ListController httpFragment = createHttpFragment(id, title);
		httpFragment.init(this);
		httpFragments.add(httpFragment);
	}

	/**
	 * 创建一个HttpFragment视图
	 * 
	 * @param id
	 * @param title
	 * @return
	 */
	protected abstract ListController createHttpFragment(int id, String title);

	public int getPageCount() {
		return httpFragments.size();
	}

	@Override
	public <T extends PresenterView<?>> T getPresenter(int pos) {
		// The cast is unchecked, so the caller's T must match the controller's type.
		return (T) httpFragments.get(pos);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (ListController fragment : httpFragments) {
			fragment.release();
		}
		// Cleared after release so that getPresenter and getPageCount no longer see the released
		// controllers.
		httpFragments.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (ListController fragment : httpFragments) {
			fragment.onPause2();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (ListController fragment : httpFragments) {
			fragment.onResume();
		}
	}
}
