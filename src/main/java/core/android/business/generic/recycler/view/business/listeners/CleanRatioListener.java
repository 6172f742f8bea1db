/*
 * Callback set on the post-scan an object. It copies the Float from k() into cleanerView's ratio
 * and requests a layout so the new ratio takes effect.
 */
package core.android.business.generic.recycler.view.business.listeners;

import com.a.a.an;
import com.a.a.au;

class CleanRatioListener implements au {
    final StateChangeRunnable outer;

    CleanRatioListener(StateChangeRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void a(an animation) {
        Float fvalue = (Float) animation.k();
        outer.outer.fragment.cleanerView.setRatio(fvalue);
        outer.outer.fragment.cleanerView.requestLayout();
    }
}
