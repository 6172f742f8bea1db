/*
 * Callbacks BaseModel relays to the presenter: load errors, completion, and item or range changes,
 * with context access from ContextProvider.
 */
package core.android.business.generic.recycler.list;

import core.android.business.pool.mvp.ContextProvider;

public interface Presenter extends ContextProvider {

	void onError(int type, String msg);

	void onFinished(int category);

	void onItemChanged(int adapter_position);
	
	void onRangeChanged(int start, int count);

}
