/*
 * Keeps the alarm editor's page indicator in step with the pager by focusing the index of each
 * newly selected page; scroll events are ignored.
 */
package com.torbedex.lift.view.ui.activity;

class AlertSetPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final AlertSetActivity activity;

	AlertSetPageChangeListener(AlertSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageIndicator.setFocusIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
