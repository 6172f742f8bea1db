/*
 * Receives the outcome of TypeDataManager.load and moves the follow-up work onto ThreadHelper's
 * loader thread. A successful response is parsed and stored in the owner's data field, and a
 * failure calls the owner's onLoadFailed hook.
 */
package core.android.business.data;

import core.android.business.generic.recycler.list.ThreadHelper;
import core.android.library.http.HttpResultListener;

class TypeLoadCallback implements HttpResultListener {

    final TypeDataManager owner;
    TypeLoadCallback(TypeDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String json) {
        ThreadHelper.getInstance().runOnLoaderThread(new Runnable() {
            @Override
            public void run() {
                // The whole pair is replaced in one write to the volatile field, so sample() sees
                // either the old pair or the new one, never a mix.
                owner.data = owner.parseTypeData(json);
            }
        });
    }

    @Override
    public void onFailure(String reason) {
        ThreadHelper.getInstance().runOnLoaderThread(new Runnable() {
            @Override
            public void run() {
                owner.onLoadFailed();
            }
        });
    }
}
