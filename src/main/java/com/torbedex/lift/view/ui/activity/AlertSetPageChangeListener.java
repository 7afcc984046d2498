package com.torbedex.lift.view.ui.activity;

class AlertSetPageChangeListener implements android.support.v4.view.dg {
	final AlertSetActivity activity;

	AlertSetPageChangeListener(AlertSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void a(int position) {
		// Keeps the indicator's focus index equal to the pager position.
		activity.pageIndicator.setFocusIndex(position);
	}

	@Override
	public void b(int state) {
	}
}
