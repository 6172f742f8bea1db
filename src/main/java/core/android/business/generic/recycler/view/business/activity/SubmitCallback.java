/*
 * Receives the result of the feedback request and hands a success or failure toast to
 * ThreadHelper.runOnUiThread instead of showing it in the callback. It keeps the application
 * context given by SubmitClickListener, because the submitting activity is finished right after
 * the request starts.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;

import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.http.HttpResultListener;

class SubmitCallback implements HttpResultListener {
    final SubmitClickListener listener;
    final Context context;

    SubmitCallback(SubmitClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        ThreadHelper.getInstance().runOnUiThread(new SuccessToastRunnable(this));
    }

    @Override
    public void onFailure(String error) {
        ThreadHelper.getInstance().runOnUiThread(new FailureToastRunnable(this));
    }
}
