/*
 * Sends the feedback form. It reads the trimmed email and content and builds a GET URL from the
 * device's Android id, the category title and both texts. It then fires the request with no cache
 * and a SubmitCallback. The activity is finished right after execute without waiting, so the
 * outcome is reported only by toast.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.view.View;

import core.android.business.api.ApiUrls;
import core.android.library.http.CacheMode;
import core.android.library.http.HttpClient;
import core.android.library.util.PackageUtils;

class SubmitClickListener implements View.OnClickListener {
    final FeedbackSubmitFragment fragment;

    SubmitClickListener(FeedbackSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String email = fragment.emailEdit.getText().toString().trim();
        String content = fragment.contentEdit.getText().toString().trim();
        // The application context is used because finishWithResult ends the activity straight
        // after the request is sent, while the callback still needs a context for its toast.
        Context context = fragment.getActivity().getApplicationContext();
        String url = ApiUrls.getFeedbackUrl(PackageUtils.getAndroidId(context), fragment.title, email, content);
        SubmitCallback callback = new SubmitCallback(this, context);
        HttpClient.getInstance().newGetRequest().url(url).context(context).cacheMode(CacheMode.NoCache).callback(callback).execute();
        fragment.finishWithResult();
    }
}
