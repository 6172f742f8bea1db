package core.android.business.generic.recycler.view.business.activity;

class PageChangeListener implements android.support.v4.view.de {
    final ScreenShotActivity activity;

    PageChangeListener(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.highlightIndicator(activity.indicators, position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
