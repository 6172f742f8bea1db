/*
 * Start and stop callbacks; BasePresenter leaves both to its subclasses.
 */
package core.android.business.generic.recycler.list;

public interface Lifecycle {

	void onStart();

	void onStop();
}
