/*
 * Text watcher that keeps the feedback submit button in step with the form. On each change it
 * disables the button and shows the disabled background when the changed text is empty or the
 * content field holds only whitespace; otherwise it enables the button.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.text.Editable;
import android.text.TextWatcher;

import core.android.business.Drawables;

class ContentTextWatcher implements TextWatcher {
    final FeedbackSubmitFragment fragment;

    ContentTextWatcher(FeedbackSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimming makes input of only spaces count as empty, e.g. "   " has length 3 but trims to
        // "". This watcher sits on the email field and reads the content field, and
        // EmailTextWatcher does the reverse, so each edit checks both fields.
        if (charSequence.length() <= 0 || fragment.contentEdit.getText().toString().trim().equals("") ) {
            fragment.submitButton.setBackgroundResource(Drawables.submit_btn_unenable);
            fragment.submitButton.setEnabled(false);
            return;
        }
        fragment.submitButton.setBackgroundResource(Drawables.action_buttom_onclick);
        fragment.submitButton.setEnabled(true);
    }
}
