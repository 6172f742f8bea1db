/*
 * Results a ModelStrategy reports; BaseModel relays each one to its presenter.
 */
package core.android.business.generic.recycler.list;

public interface ModelCallback {
	void onRequestFinished(int category);

	void onItemRangeChanged(int start, int count);

    void onRequestFailed(int type, String msg);
}
