package com.torbedex.lift.view.ui.activity;

/**
 * Forwards each page selection to the activity. The other two callbacks are left empty.
 */
class GuideV2PageChangeListener implements android.support.v4.view.dg {
    final GuideV2Activity activity;

    GuideV2PageChangeListener(GuideV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int state) {

    }

    @Override
    public void a(int position, float offset, int offsetPixels) {

    }

    @Override
    public void a(int position) {
        activity.selectPage(position);
    }
}
