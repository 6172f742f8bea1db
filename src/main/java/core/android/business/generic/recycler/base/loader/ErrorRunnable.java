/*
 * Reports a failed load to the view on the UI thread, and skips it once the view is gone.
 */
package core.android.business.generic.recycler.base.loader;

class ErrorRunnable implements Runnable {

    final PagedListLoader<?> owner;
    /**
     * Holds the load type, not a page number, and passes it on as given.
     */
    final int page;
    final String message;

    ErrorRunnable(PagedListLoader<?> parent, int type, String msg) {
        this.owner = parent;
        this.page = type;
        this.message = msg;
    }

    @Override
    public void run() {
        if (owner.view != null) {
            owner.view.onRequestFailed(page, message);
        }
    }
}
