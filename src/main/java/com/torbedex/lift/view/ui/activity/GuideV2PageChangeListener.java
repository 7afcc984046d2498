/*
 * Forwards only page selection from the guide pager to the activity's selectPage and leaves the
 * scroll callbacks empty, so a page change by swipe or by arrow tap reaches selectPage.
 */
package com.torbedex.lift.view.ui.activity;

class GuideV2PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final GuideV2Activity activity;

    GuideV2PageChangeListener(GuideV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.selectPage(position);
    }
}
