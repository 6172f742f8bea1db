/*
 * Runnable that moves a CleanerView to a given CleanState. It switches only when the view has no
 * current state, or when its current state holds a different item.
 */
package core.android.business.feature.clean.view;

import core.android.business.feature.clean.render.CleanState;

class ItemRemoveTask implements Runnable {
    final CleanState item;
    final CleanerView cleanerView;

    ItemRemoveTask(CleanerView cleanerView, CleanState item) {
        this.cleanerView = cleanerView;
        this.item = item;
    }

    @Override
    public void run() {
        if (cleanerView.state == null) {
            cleanerView.switchState(item);
        } else {
            // When the item is already current, the switch is skipped so the same state is not
            // entered again.
            if (cleanerView.state.state != item) {
                cleanerView.switchState(item);
            }
        }
    }
}
