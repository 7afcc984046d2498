/*
 * Shows a year grid of check records for one habit record. onCreate reads the user, the record Id,
 * a GregorianCalendar and an optional CheckReport list from the intent extras, and leaves through
 * onBackPressed if the Id or the calendar is missing. It then builds the grid adapter and posts a
 * year report request only when no list was passed in, with the reply going to
 * CalendarYearResponseHandler.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.YearReportParams;
import com.torbedex.lift.http.response.ICheckYearRes;
import com.torbedex.lift.view.adapter.CalendarAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.ui.BaseActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 年记录
 */
public class CalendarYearActivity extends BaseActivity {

	private String checkUser;
	private String recordId;
	CalendarAdapter calendarAdapter;
	private GridView calendarGrid;
	private GregorianCalendar currentCalendar;
	/**
	 * Null unless the caller passed "CheckList"; the adapter is built with it even when it is
	 * null.
	 */
	ArrayList<CheckReport> checkList;

	private void requestYear(int year) {
		HabitManager.getInstance().getHttpClient().post(this, ApiUrls.yearCheckReportUrl, new YearReportParams(checkUser, recordId, year), new CalendarYearResponseHandler(this, ICheckYearRes.class));
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.calendar);
		// The header shows the calendar's four-digit year followed by the year character in the
		// pattern.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年", Locale.getDefault());
		((TextView) findViewById(R.id.tvTime)).setText(format.format(currentCalendar.getTime()));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new CalendarYearBackListener(this));
		calendarAdapter = new CalendarAdapter(this, currentCalendar, checkList);
		calendarGrid = (GridView) findViewById(R.id.gridView);
		calendarGrid.setAdapter(calendarAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_year);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			checkUser = extras.getString("CheckUser");
			recordId = extras.getString("Id");
			currentCalendar = (GregorianCalendar) extras.getSerializable("GregorianCalendar");
			Serializable serializable = extras.getSerializable("CheckList");
			if (serializable != null) {
				checkList = (ArrayList<CheckReport>) serializable;
			}
		}
		// A missing or empty "Id", or a missing calendar, ends the screen before any view is set
		// up.
		if (recordId == null || recordId.length() == 0 || currentCalendar == null) {
			onBackPressed();
			return;
		}
		setupViews();
		// A list supplied by the caller is shown as it is; only without one is the year fetched,
		// using the calendar's YEAR field.
		if (checkList == null) {
			requestYear(currentCalendar.get(Calendar.YEAR));
		}
	}
}
