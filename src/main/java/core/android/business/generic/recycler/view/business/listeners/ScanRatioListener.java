/*
 * Callback set on the scanning an object. Each time it fires, it reads a Float from k(), stores it
 * as cleanerView's ratio, and requests a layout so the view is measured again.
 */
package core.android.business.generic.recycler.view.business.listeners;

import com.a.a.an;
import com.a.a.au;

class ScanRatioListener implements au {
    final StateChangeRunnable outer;

    ScanRatioListener(StateChangeRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void a(an animation) {
        Float fvalue = (Float) animation.k();
        outer.outer.fragment.cleanerView.setRatio(fvalue);
        outer.outer.fragment.cleanerView.requestLayout();
    }
}
