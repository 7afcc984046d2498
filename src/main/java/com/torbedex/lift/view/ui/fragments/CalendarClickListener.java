/*
 * Opens the year calendar screen from the record fragment, packing the checking user when one is
 * set, the habit id, the fragment's calendar and the year's check reports into the launch bundle.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.ui.activity.CalendarYearActivity;

import java.util.ArrayList;

class CalendarClickListener implements View.OnClickListener {

	final RecordCalendarFragment owner;

	CalendarClickListener(RecordCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		if (owner.activity.checkUser != null) {
			data.putString("CheckUser", owner.activity.checkUser);
		}
		data.putString("Id", owner.activity.habitMyself.Id);
		data.putSerializable("GregorianCalendar", owner.calendar);
		// getReports may return null, and in that case the "CheckList" key is left out of the
		// bundle rather than stored as null.
		ArrayList<CheckReport> list = owner.activity.getReports(owner.year);
		if (list != null) {
			data.putSerializable("CheckList", list);
		}
		owner.openActivity(CalendarYearActivity.class, data);
	}

}
