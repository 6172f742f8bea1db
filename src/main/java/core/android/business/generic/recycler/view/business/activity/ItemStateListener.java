/*
 * Callbacks for a list item being updated with a focus flag, or removed by position.
 */
package core.android.business.generic.recycler.view.business.activity;

interface ItemStateListener {
    void onItemUpdated(int position, boolean focused);

    void onItemRemoved(int position);
}
