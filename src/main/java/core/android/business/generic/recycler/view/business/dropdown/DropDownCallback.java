/*
 * Lets the drop-down report when it shows and hides, and supplies its context.
 */
package core.android.business.generic.recycler.view.business.dropdown;

import android.content.Context;

public interface DropDownCallback {
    void onShow();

    void onHide();

    Context getContext();
}
