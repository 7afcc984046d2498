package com.torbedex.lift.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.ObjMonth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarUtils {

	/**
	 * get time span in days between two time stamps
	 * 
	 * @param startTime
	 *            start timestamp
	 * @param endTime
	 *            end timestamp
	 * @return time span
	 */
	public static int daysBetween(long startTime, long endTime) {
		int days = 0;
		// A non-positive timestamp on either side yields 0.
		if (startTime <= 0 || endTime <= 0) {
			return days;
		}
		// Positive only when startTime is later than endTime, e.g. 172800000 ms later gives 2.
		long msCost = startTime - endTime;
		// Integer division truncates toward zero, so partial days are dropped.
		days = (int) (msCost / (1000 * 60 * 60 * 24));
		return days;
	}

	/**
	 * format date by pattern such as "yyyy-MM-dd"
	 * 
	 * @param pattern
	 *            date pattern
	 * @param cal
	 *            calendar
	 * @return format result
	 */
	public static String formatDate(String pattern, Calendar cal) {
		return (String) DateFormat.format(pattern, cal);
	}

	/**
	 * get 5 week date string before specified time<br>
	 * end day is SUNDAY of current week
	 * 
	 * @param time
	 *            specified time stamp, if 0 will use current time as default
	 * @return week date string
	 */
	public static ArrayList<String> recentWeekLabels(long time) {
		GregorianCalendar cal = new GregorianCalendar();
		if (0 != time) {
			cal.setTimeInMillis(time);
		}
		String week = "MM/dd";
		SimpleDateFormat sdf = new SimpleDateFormat(week, Locale.getDefault());

		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		int offset = 0;
		// Calendar.SUNDAY is 1, so the offset moves back to the Sunday on or before the given day.
		if (dayOfWeek != Calendar.SUNDAY) {
			offset = Calendar.SUNDAY - dayOfWeek;
		}
		int count = 35;
		offset -= count;
		cal.add(Calendar.DAY_OF_MONTH, offset);

		int weeks = 5;
		ArrayList<String> list = new ArrayList<String>(weeks);

		// Starting 35 days before that Sunday, five 7-day steps give the Sundays from 28 days
		// before up to that Sunday, oldest first.
		for (int i = 0; i < weeks; i++) {
			cal.add(Calendar.DAY_OF_MONTH, 7);
			list.add(sdf.format(cal.getTime()));
		}
		return list;
	}

	/**
	 * build count array of recent months
	 * 
	 * @param cntList
	 *            amount of month
	 * @param time
	 *            latest month, if 0 will use current time as default
	 * @return count result of passed month
	 */
	public static ArrayList<ObjMonth> buildMonthStats(Context ctx, ArrayList<Integer> cntList, long time) {
		String[] months = ctx.getResources().getStringArray(R.array.month_digit);
		GregorianCalendar cal = new GregorianCalendar();
		if (0 != time) {
			cal.setTimeInMillis(time);
		}
		// Anchoring to the 1st keeps month arithmetic from clamping the day.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, -4);

		ArrayList<ObjMonth> list = new ArrayList<ObjMonth>(5);
		for (int i = 0; i < 5; i++) {
			ObjMonth objMonth = new ObjMonth();
			cal.add(Calendar.MONTH, 1);
			// Next month's 1st minus one day is this month's last day, e.g. 29 for a leap-year
			// February.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			objMonth.maxAmount = cal.get(Calendar.DAY_OF_MONTH);
			// MONTH is 0-based, so month_digit must hold 12 entries.
			objMonth.strMonth = months[cal.get(Calendar.MONTH)];
			// cntList maps oldest month first; missing entries leave curAmount at its default.
			if (null != cntList && i < cntList.size()) {
				objMonth.curAmount = cntList.get(i);
			}

			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.MONTH, 1);
			list.add(objMonth);
		}
		return list;
	}

	public static boolean is24HourFormat(Context ctx) {
		return DateFormat.is24HourFormat(ctx);
	}

}
