/*
 * Reports a selected adapter position; UninstallAppAdapter implements it to hand the chosen app
 * onward.
 */
package core.android.business.generic.recycler.view.business.activity;

interface ItemSelectionCallback {

	void onItemSelected(int position);
}
