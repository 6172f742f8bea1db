/*
 * Extends ContextProvider with a page position setter and calls for refresh4, start, stop,
 * pauseView and resumeView.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.pool.mvp.ContextProvider;

public interface PageCallback extends ContextProvider {

	void setPage(int position);

	void refresh4();

	void start();

	void stop();

	void pauseView();

	void resumeView();

}
