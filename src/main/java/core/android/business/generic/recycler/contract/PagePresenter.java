/*
 * Presenter over PageCallback declaring load, reset and pause calls, a position, a timestamp and a
 * payload whose type the caller picks.
 */
package core.android.business.generic.recycler.contract;

import core.android.business.mvp.base.Presenter;

public interface PagePresenter extends Presenter<PageCallback> {
	
	void load();

	void reset();

	int getPosition();

	<T> T getPayload();

	void pause();

	long getTimestamp();

}
