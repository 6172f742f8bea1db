/*
 * Shows the list of feedback categories under a title bar with a back button. onViewCreated finds
 * the list and title bar and sets up the title bar, then builds the adapter from three parallel
 * resource arrays with a header above the rows. Tapping a row starts the submit screen with
 * request code 1. When that screen finishes with result 10, this fragment closes its own activity
 * as well.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.listeners.TitlebarFragment;
import core.android.business.view.titlebar.TitlebarViewCommon;

public class FeedbackFragment extends TitlebarFragment {
    private ListView listView;
    private FeedbackAdapter adapter;

    @SuppressLint(value = {"InflateParams"})
    private void setupList() {
        // The three arrays are parallel: index i in each describes the same row, so they must keep
        // the same length and order.
        int[] iconIds = {Drawables.about_some_apps, Drawables.about_the_design,
                Drawables.bug_issue, Drawables.slow_speed, Drawables.suggestion, Drawables.others};
        int[] titleIds = {StringIds.feedback_about_app,
                StringIds.feedback_about_design, StringIds.feedback_bug_issue,
                StringIds.feedback_slow_speed, StringIds.feedback_suggestion, StringIds.feedback_others};
        int[] descriptionIds = {StringIds.feedback_about_app_explain, StringIds.feedback_about_design_explain,
                StringIds.feedback_bug_issue_explain, StringIds.feedback_slow_speed_explain,
                StringIds.feedback_suggestion_explain, StringIds.feedback_suggestion_explain};

        adapter = new FeedbackAdapter(this, iconIds, titleIds, descriptionIds);
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed on
        // this method.
        View view = LayoutInflater.from(getContext()).inflate(LayoutResources.feedback_list_header, null);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(ViewIds.feedback_listview);

        setTitlebar((TitlebarViewCommon) view.findViewById(ViewIds.titlebar_view));
    }

    @Override
    public void onActivityResult(int request_code, int result_code, Intent data) {
        // Request code 1 is the one FeedbackItemClickListener uses, and result 10 is what
        // FeedbackSubmitFragment.finishWithResult sets. So sending feedback closes this category
        // screen too, while backing out of the submit screen leaves it open.
        if (request_code == 1 && result_code == 10) {
            getActivity().finish();
        }
        super.onActivityResult(request_code, result_code, data);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutResources.feedback, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // initViews must run first, because the title bar calls, setupList and bindBackButton all
        // use the views it looks up.
        initViews(view);
        getTitlebar().setTitle(StringIds.drawer_feedback);
        getTitlebar().showBackButton();
        getTitlebar().hideActionButtons();
        setupList();
        bindBackButton();
    }
}
