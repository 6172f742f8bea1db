/*
 * Form for sending one piece of feedback: an email field pre-filled from the device accounts, a
 * content field and a submit button that starts disabled. Text watchers on both fields turn the
 * button on once both hold text. SubmitClickListener then reads the fields and the category title
 * from the activity's intent, sends them and calls finishWithResult. onViewCreated must run
 * initViews before fillEmail and initListeners, since both use the looked-up views.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.listeners.TitlebarFragment;
import core.android.business.view.titlebar.TitlebarViewCommon;
import core.android.library.log.Logger;

import java.util.regex.Pattern;

public class FeedbackSubmitFragment extends TitlebarFragment {
    /**
     * Must match the extra key that FeedbackItemClickListener writes.
     */
    private static String TITLE_EXTRA = "titlecontent";
    EditText emailEdit;
    EditText contentEdit;

    TextView submitButton;

    String title;

    protected String tag = getClass().getSimpleName();
    private View.OnClickListener submitListener;

    public FeedbackSubmitFragment() {
        // Created in the constructor, before any view exists. The listener only reads the fields
        // when the button is clicked.
        this.submitListener = new SubmitClickListener(this);
    }

    private void initListeners() {
        title = getActivity().getIntent().getStringExtra(TITLE_EXTRA);
        // Disabled at start so an empty form cannot be sent until one of the watchers enables it.
        submitButton.setEnabled(false);

        submitButton.setOnClickListener(submitListener);
        contentEdit.addTextChangedListener(new EmailTextWatcher(this));
        emailEdit.addTextChangedListener(new ContentTextWatcher(this));
    }

    private void initViews(View view) {
        emailEdit = (EditText) view.findViewById(ViewIds.feedback_submit_mail_edt);
        contentEdit = (EditText) view.findViewById(ViewIds.feedback_submit_feedback_edt);
        submitButton = (TextView) view.findViewById(ViewIds.feedback_submit_btn);
        setTitlebar((TitlebarViewCommon) view.findViewById(ViewIds.titlebar_view));
    }

    private void fillEmail(EditText email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getContext()).getAccounts();
        // Every account name that matches the email pattern is written in turn, so the last match
        // wins. With no match, the field keeps its laid-out text.
        for (Account account : accounts) {
            if (pattern.matcher(account.name).matches()) {
                email.setText(account.name);
            }
        }
    }

    /**
     * Result code 10 is what FeedbackFragment.onActivityResult checks to close its own screen as
     * well.
     */
    final void finishWithResult() {
        getActivity().setResult(10);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.debug(tag, tag + "->onCreateView()");
        return layoutInflater.inflate(LayoutResources.feedback_submit, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Logger.debug(tag, tag + "->onViewCreated()");
        initViews(view);
        fillEmail(emailEdit);
        getTitlebar().setTitle(StringIds.feedback_submit);
        getTitlebar().showBackButton();
        getTitlebar().hideActionButtons();
        bindBackButton();
        initListeners();
    }
}
