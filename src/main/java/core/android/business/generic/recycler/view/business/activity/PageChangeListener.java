/*
 * Keeps the screenshot page indicators in step with the pager. Each time a page is selected, it
 * asks ScreenShotActivity to highlight the indicator at that position; scroll callbacks do
 * nothing.
 */
package core.android.business.generic.recycler.view.business.activity;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ScreenShotActivity activity;

    PageChangeListener(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightIndicator(activity.indicators, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
