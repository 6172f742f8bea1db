/*
 * Callback that hands a chosen CleanState to whoever listens for item selection.
 */
package core.android.business.feature.clean.view;

import core.android.business.feature.clean.render.CleanState;

public interface CleanItemListener {
    public void onCleanItemSelected(CleanState state);
}
