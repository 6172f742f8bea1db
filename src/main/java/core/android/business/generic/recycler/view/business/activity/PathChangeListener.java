/*
 * Callback that receives the path of a watched file that was deleted.
 */
package core.android.business.generic.recycler.view.business.activity;

interface PathChangeListener {
    void onPathChanged(String pathName);
}
