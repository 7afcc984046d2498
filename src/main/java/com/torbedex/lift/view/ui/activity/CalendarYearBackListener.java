/*
 * Click handler that treats any click on its view as back for the year calendar screen.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class CalendarYearBackListener implements View.OnClickListener {
	final CalendarYearActivity activity;

	CalendarYearBackListener(CalendarYearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
