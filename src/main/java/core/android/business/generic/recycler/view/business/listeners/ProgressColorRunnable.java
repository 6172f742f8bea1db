/*
 * Recolours the action button to cleanerView's current progress colour when it runs from the
 * handler.
 */
package core.android.business.generic.recycler.view.business.listeners;

class ProgressColorRunnable implements Runnable {
    final ProgressCallback outer;

    ProgressColorRunnable(ProgressCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.setButtonColor(outer.fragment.cleanerView.getProgressColor());
    }
}
