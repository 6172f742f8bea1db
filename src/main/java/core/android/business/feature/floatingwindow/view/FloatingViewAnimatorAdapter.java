package core.android.business.feature.floatingwindow.view;

class FloatingViewAnimatorAdapter extends com.a.a.c_2 {
    final FloatingView floatingView;

    FloatingViewAnimatorAdapter(FloatingView floatingView) {
        super();
        this.floatingView = floatingView;
    }

    @Override
    public void b(com.a.a.a_2 animation) {
        floatingView.savePosition();
    }
}
