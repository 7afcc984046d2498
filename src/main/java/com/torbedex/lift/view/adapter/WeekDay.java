/*
 * One day of the participation header's seven-day window, holding its calendar fields and its
 * index in the window. getLabel names index 6 today and index 5 yesterday, and formats every other
 * day with the adapter's day name for weekDayOfWeek.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;

import com.gohkd.lift.R;

class WeekDay {
    final ParticipationAdapter adapter;
    int index;
    int year;
    /**
     * Zero-based month as returned by Calendar.MONTH.
     */
    int month;
    int day;
    int weekDayOfWeek;

    WeekDay(ParticipationAdapter adapter, int index, int year, int month, int day,
            int dayOfWeek) {
        this.adapter = adapter;
        this.index = index;
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekDayOfWeek = dayOfWeek;
    }

    String getLabel(Context context) {
        if (index == 6) {
            return context.getString(R.string.today);
        } else if (index == 5) {
            return context.getString(R.string.yesterday);
        } else {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes the
            // name array from 0, and Sunday uses entry 0.
            return context.getString(R.string.week, adapter.weekDayNames[weekDayOfWeek - 1]);
        }
    }
}
