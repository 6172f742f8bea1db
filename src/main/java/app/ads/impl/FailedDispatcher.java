/*
 * Runnable posted to the main thread that reports a failure to the owner's listener. The listener
 * is read when the runnable runs, not when it was created, and with no listener it does nothing.
 */
package app.ads.impl;

import java.util.Queue;

import app.ads.api.AdProvider;

class FailedDispatcher implements Runnable {
    final AdBase owner;
    final AdProvider ad;
    final String message;
    final Queue queue;

    FailedDispatcher(AdBase adBase, AdProvider adProvider, String desc, Queue<AdProvider> q) {
        this.owner = adBase;
        this.ad = adProvider;
        this.message = desc;
        this.queue = q;
    }

    public void run() {
        if (owner.listener != null) {
            owner.listener.onAdFailed(ad, message, queue);
        }
    }
}
