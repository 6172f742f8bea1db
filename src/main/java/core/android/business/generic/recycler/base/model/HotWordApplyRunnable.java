/*
 * Parses a hot-word response on the loader thread and stores it; a null result leaves the current
 * words in place.
 */
package core.android.business.generic.recycler.base.model;

class HotWordApplyRunnable implements Runnable {
    final HotWordCallback owner;
    final String json;

    HotWordApplyRunnable(HotWordCallback parent, String json) {
        this.owner = parent;
        this.json = json;
    }

    @Override
    public void run() {
        String[] parsed = owner.owner.parseHotWords(json);
        if (parsed != null) {
            owner.owner.hotWords = parsed;
        }
    }
}
