/*
 * Shows one month of a year calendar and marks the days checked in during that month. After the
 * activity is created, it reads its page index from the arguments and registers with the host
 * activity under that index. It takes its month from the habit manager's current time shifted by
 * index minus 100, then asks the activity to refresh that year's reports. When the activity calls
 * onRefresh, the year's reports are narrowed to this month and its checked days go to the calendar
 * view. The callback is unregistered when the view is destroyed.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.RecordLiftActivity;
import com.torbedex.lift.view.ui.activity.RefreshCallback;
import com.torbedex.lift.view.widget.CustomCalendarYear;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class RecordCalendarFragment extends BaseFragment implements RefreshCallback {

	private CustomCalendarYear calendarView;
	private int index = 0;
	RecordLiftActivity activity;
	int year;
	private int month;
	GregorianCalendar calendar;

	/**
	 * 标记本月已打卡的日期
	 * @param reports 按月分组的打卡记录
	 */
	private void markCheckedDays(ArrayList<CheckReport> reports) {
		int size = reports.size();
		// Days are marked at most once. An empty report list, or a calendar that already has
		// checked days, returns early.
		if (size == 0 || calendarView.hasCheckedDays()) {
			return;
		}
		// Report keys count months from 1, while Calendar.MONTH counts from 0, so March (2)
		// matches Key 3.
		int myMonth = month + 1;
		ArrayList<Integer> checkeds = null;
		CheckReport mCheckReport;
		for (int i = 0; i < size; i++) {
			mCheckReport = reports.get(i);
			if (mCheckReport.Key == myMonth) {
				checkeds = mCheckReport.Value;
				break;
			}
		}
		if (checkeds == null || checkeds.size() == 0) {
			return;
		}

		final SparseIntArray array = new SparseIntArray(31);
		size = checkeds.size();
		for (int i = 0; i < size; i++) {
			int day = checkeds.get(i);
			array.put(day, day);
		}
		calendarView.setCheckArray(array);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle b) {
		calendarView = (CustomCalendarYear) inflater.inflate(R.layout.fragment_calendar, null);
		calendarView.setOnClickListener(new CalendarClickListener(this));
		return calendarView;
	}

	@Override
	public void onRefresh() {
		ArrayList<CheckReport> reports = activity.getReports(year);
		if (reports != null) {
			markCheckedDays(reports);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (RecordLiftActivity) getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			index = bundle.getInt("index");
		}
		activity.registerCallback(index, this);
		calendar = calendarView.getMonthCalendar(
				HabitManager.getInstance().getCurrentTime(), index - 100);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		activity.refreshReports(year);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (activity != null) {
			activity.unregisterCallback(index);
		}
	}

}
