/*
 * Single no-argument callback signalling that something has completed.
 */
package core.android.business.generic.recycler.list;

public interface OnCompleteListener {
	void onComplete();
}
