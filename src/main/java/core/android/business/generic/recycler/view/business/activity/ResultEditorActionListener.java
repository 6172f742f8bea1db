/*
 * Handles the keyboard search action in the result activity's search box. It searches for the
 * typed text, or for the trimmed hint when the box is empty, and then hides the soft keyboard.
 * Other action ids return false, so they get default handling.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ResultEditorActionListener implements TextView.OnEditorActionListener {
    final SearchResultActivity activity;

    ResultEditorActionListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                CharSequence txt = v.getText();
                if (TextUtils.isEmpty(txt)) {
                    CharSequence h = v.getHint();
                    if (h != null) {
                        txt = h.toString().trim();
                    }
                }
                // If both text and hint are empty, nothing is searched and the keyboard stays
                // open, but the action is still reported as handled.
                if (!TextUtils.isEmpty(txt)) {
                    activity.search(txt.toString());
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.searchText.getWindowToken(), 0);
                }
                return true;
            default:
                return false;
        }
    }
}
