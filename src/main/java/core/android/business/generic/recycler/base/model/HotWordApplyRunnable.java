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
        owner.owner.hotWords = orElse(owner.owner.parseHotWords(json), owner.owner.hotWords);
    }

    private static <T> T orElse(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
