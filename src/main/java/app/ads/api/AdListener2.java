/*
 * Callbacks a provider uses to report a load, a failure with its queue, or a click.
 */
package app.ads.api;

import java.util.Queue;

public interface AdListener2 {

    void onAdLoaded(AdProvider provider);

    void onAdFailed(AdProvider provider, String desc, Queue<AdProvider> queue);

    void onAdClicked(AdProvider provider);
}
