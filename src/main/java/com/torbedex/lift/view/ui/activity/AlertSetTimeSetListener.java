/*
 * Writes the hour and minute picked in the radial time dialog into the editor's alarm, then
 * refreshes the time shown.
 */
package com.torbedex.lift.view.ui.activity;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;

class AlertSetTimeSetListener implements com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener {
	final AlertSetActivity activity;

	AlertSetTimeSetListener(AlertSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(RadialPickerLayout layout, int hourOfDay, int minute) {
		activity.alarm.setTime(hourOfDay, minute);
		activity.refreshTime();
	}
	
	
}
