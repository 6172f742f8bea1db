package core.android.business.feature.floatingwindow.view;

import com.a.a.an;
import com.a.a.au;

class FloatingXPositionListener implements au {
    final FloatingView floatingView;

    FloatingXPositionListener(FloatingView floatingView) {
        super();
        this.floatingView = floatingView;
    }

    @Override
    public void a(an animation) {
        try {
            Integer value = (Integer) animation.k();
            floatingView.layoutParams.x = value;
            floatingView.windowManager.updateViewLayout(floatingView,
                    floatingView.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
