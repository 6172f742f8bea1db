/*
 * Ad source contract: load, report to a listener, hand out a ready view, destroy.
 */
package app.ads.api;

import android.content.Context;
import android.view.View;

import java.util.Queue;

public interface AdProvider {

    void load(Context context, Queue<AdProvider> queue);

    void setListener(AdListener2 adListener);

    void destroy();

    View getView();

    boolean isReady();
}
