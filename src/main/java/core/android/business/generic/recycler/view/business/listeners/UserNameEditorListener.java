/*
 * On any editor action, saves the name field's text under USER_NAME in VSPref, clears the
 * presenter's loading flag and shows userNameView. The NullPointerException catch covers the case
 * where the presenter is absent, so the name is still saved and the view still shown.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import core.android.business.preference.VSPref;
import core.android.business.generic.recycler.contract.ActivityResultView;

class UserNameEditorListener implements TextView.OnEditorActionListener {
    final HomeFragment outer;

    UserNameEditorListener(HomeFragment outer) {
        this.outer = outer;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        VSPref.set(outer.getAppContext(), "USER_NAME",outer.userNameEdit.getText().toString());
        try {
            ((ActivityResultView) outer.getPresenter()).setLoading(false);
        } catch (NullPointerException e) {
            // ignore
        }

        outer.userNameView.setVisibility(View.VISIBLE);

        // Returning false leaves the action unconsumed, so the TextView's default handling for it
        // still runs.
        return false;
    }
}
