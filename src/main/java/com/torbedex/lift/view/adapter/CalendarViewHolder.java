/*
 * Holds one month cell's title and calendar views, cached as the cell's tag by CalendarAdapter.
 */
package com.torbedex.lift.view.adapter;

import android.widget.TextView;

import com.torbedex.lift.view.widget.CustomCalendarYear;

class CalendarViewHolder {
	public CustomCalendarYear calendarView;
	public TextView titleView;
	final CalendarAdapter adapter;
	CalendarViewHolder(CalendarAdapter owner) {
		this.adapter = owner;
	}
}
