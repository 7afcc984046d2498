/*
 * Feeds a twelve-cell grid, one cell per month of the given calendar's year, marking the days that
 * have check reports. Reports are stored by month number in checkedDays. getView turns that
 * month's day list into a SparseIntArray and hands it, with the calendar and month index, to a
 * CustomCalendarYear. Each cell is a square whose side comes from the screen width.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.DensityUtils;
import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.widget.CustomCalendarYear;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class CalendarAdapter extends BaseAdapter {
	private GregorianCalendar calendar;
	/**
	 * Keys are month numbers 1 to 12 taken from report.Key, so key 1 is January because
	 * getCheckedDays looks up index + 1.
	 */
	private HashMap<Integer, ArrayList<Integer>> checkedDays = new HashMap<Integer, ArrayList<Integer>>(12);
	private int itemSize;
	private Context context;
	private LayoutInflater inflater;

	public CalendarAdapter(Context context, GregorianCalendar calendar,
			ArrayList<CheckReport> reports) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.calendar = calendar;
		// The calendar passed in is modified directly, moving it to January 1 of its year, which
		// the caller also sees.
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);
		this.calendar.set(Calendar.MONTH, Calendar.JANUARY);
		setReports(reports);
		// The cast applies to the difference before dividing. With widthPixels 1080 and 36dp equal
		// to 108px at density 3, the side is 972 / 3 = 324 pixels.
		itemSize = (int)(context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 36)) / 3;
	}
	
	private SparseIntArray getCheckedDays(int index) {
		// Null means no marks, both for an index outside 0 to 11 and for a month with no days.
		if (index < 0 || index >= 12) {
			return null;
		}
		
		ArrayList<Integer> days = checkedDays.get(index + 1);
		if (days == null || days.size() == 0) {
			return null;
		}
		
		SparseIntArray array = new SparseIntArray(31);
		int len = days.size();
		for(int i=0;i<len;i++) {
			int value = days.get(i);
			// Each day number is both key and value, so the calendar can test a day by key, and
			// duplicate days collapse into one entry.
			array.put(value, value);
		}
		
		return array;
	}

	/**
	 * Reports are merged: a month present in the new reports replaces its earlier list, and other
	 * months keep theirs. Null input changes nothing and skips the refresh.
	 */
	public void setReports(ArrayList<CheckReport> reports) {
		if (reports != null) {
			int len = reports.size();
			for(int i=0;i<len;i++) {
				CheckReport report = reports.get(i);
				checkedDays.put(report.Key, report.Value);
			}
			
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return 12;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new CalendarViewHolder(this);
			convertView = inflater.inflate(R.layout.item_calendar_month,  null);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
			viewHolder.calendarView = (CustomCalendarYear)convertView.findViewById(R.id.view_1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CalendarViewHolder)convertView.getTag();
		}
		
		// These calls run on every bind because a recycled cell may have shown a different month.
		viewHolder.calendarView.setScaleViewSize(0.6f);
		viewHolder.calendarView.setMonth(calendar, position);
		viewHolder.calendarView.setCheckArray(getCheckedDays(position));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.calendarView.getLayoutParams();
		// Layout params are rewritten only when the size differs, so an already sized recycled
		// cell requests no new layout.
		if (layoutParams.width != itemSize || layoutParams.height != itemSize) {
			layoutParams.height = layoutParams.width = itemSize;
			viewHolder.calendarView.setLayoutParams(layoutParams);
		}
		
		// The month number shown is position + 1, so position 0 is titled with 1.
		viewHolder.titleView.setText(context.getString(R.string.format_month, position + 1));
		return convertView;
	}

}
