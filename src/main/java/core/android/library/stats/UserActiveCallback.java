/*
 * Completes a user-activity post: a confirmed success clears the source's pending flag in
 * PrefStore so that ConfigManager stops resending, while a rejected reply or a failure leaves the
 * flag set for a retry.
 */
package core.android.library.stats;

import android.content.Context;
import android.util.Log;

import core.android.library.http.HttpResultListener;
import core.android.library.util.PrefStore;

final class UserActiveCallback implements HttpResultListener {

    final Context context;
    final String flagKey;
    UserActiveCallback(Context context, String flagKey) {
        this.context = context;
        this.flagKey = flagKey;
    }

    @Override
    public void onSuccess(String msg) {
        if (StatSender.checkResponseSuccess("VSStatisticUserActive", msg)) {
            Log.d("VSStatisticUserActive", "onSuccess.onSuccess");
            PrefStore.putBoolean(context, flagKey, false);
        } else {
            Log.d("VSStatisticUserActive", "onSuccess.onFailure");
        }

    }

    @Override
    public void onFailure(String msg) {

    }

}
