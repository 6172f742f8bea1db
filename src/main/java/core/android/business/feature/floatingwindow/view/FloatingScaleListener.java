package core.android.business.feature.floatingwindow.view;

import com.a.a.an;
import com.a.a.au;

class FloatingScaleListener implements au {
    final FloatingView floatingView;

    FloatingScaleListener(FloatingView floatingView) {
        super();
        this.floatingView = floatingView;
    }

    @Override
    public void a(an animation) {
        float factor = (Float) animation.k();
        floatingView.scale = factor;
        floatingView.invalidate();
    }
}
