/*
 * Loads bundled hot words on the loader thread, then requests fresh ones from the server unless
 * this is the first start.
 */
package core.android.business.generic.recycler.base.model;

class InitRunnable implements Runnable {
    final HotWordPresenter owner;
    final boolean firstStart;

    InitRunnable(HotWordPresenter parent, boolean firstStart) {
        this.owner = parent;
        this.firstStart = firstStart;
    }

    @Override
    public void run() {

        // Assigned even when null, which clears any words set before.
        owner.hotWords = owner.loadHotWords();

        if (!firstStart) {
            owner.requestHotWords();
        }

    }
}
