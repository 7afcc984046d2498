/*
 * Checks a habit's records screen against check-ins and notes seeded on the server. Each test
 * joins a seed habit through a stored session and checks it in today. It then opens the habit's
 * detail page from home and taps through to the records screen. From there the tests wait on the
 * notes timeline, the results tab with its week and month bars, and the year calendar.
 */
package com.torbedex.lift.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.widget.CustomCalendarYear;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;

/** Records of a habit: notes timeline, results with bars, the year calendar. */
public class HabitRecordJobsTest extends HabitJobsBase {

    @Test
    public void showsTheNotesTimelineAndResults() {
        // Joins seed habit h8 and marks the home list's one-time hint as seen, so home opens
        // straight onto the habit list.
        String me = session("h8");
        call("habitCheck", "UserId", me, "DetailId", "h8", "Action", "1");
        // The GenId names today's check-in on the server, and notes are attached to that check-in.
        String genId = serverHabit(me, "h8").get("GenId").getAsString();
        call("zoneUserMsg", "UserId", me, "GenId", genId, "Msg", "读完第一章");
        call("zoneUserMsg", "UserId", me, "GenId", genId, "Msg", "读完第二章");
        // Tapping the statistics view starts RecordLiftActivity, and follow picks up the started
        // screen.
        RecordLiftActivity record = follow(tap(detail("阅读"), R.id.tvStatistics), RecordLiftActivity.class);
        // Notes load asynchronously, so this waits for the second note followed by a line break
        // before reading the screen.
        run(() -> screenText(record).contains("读完第二章\n"));
        String notes = screenText(record);
        assertTrue(notes, notes.indexOf("读完第二章") < notes.indexOf("读完第一章")); // newest first
        press(record, "成绩");
        // Waits for the totals of the single check-in to appear after switching tabs.
        run(() -> screenText(record).contains("1天\n1次"));
        // the week and month bars show the server's counts, oldest first
        assertEquals(Arrays.asList(0, 0, 0, 0, 1), ReflectionHelpers.getField(record.findViewById(R.id.view_1), "weekCounts"));
        // Five entries with only the last one at 1 means only the current period holds the one
        // check-in.
        assertEquals(Arrays.asList(0, 0, 0, 0, 1), record.habitMyself.MonthReports);
        // Five months are listed, matching the five-entry month reports above.
        assertEquals(5, ((java.util.List<?>) ReflectionHelpers.getField(record.findViewById(R.id.view_2), "monthList")).size());
    }

    @Test
    public void showsTheYearCalendarOfCheckIns() {
        String me = session("h9");
        // The check-in is made on the server, so the year calendar has exactly one day to show.
        call("habitCheck", "UserId", me, "DetailId", "h9", "Action", "1");
        RecordLiftActivity record = follow(tap(detail("背单词"), R.id.tvStatistics), RecordLiftActivity.class);
        press(record, "成绩");
        // A one-element array lets the lambda below store the found view, since a lambda cannot
        // assign a local variable.
        View[] month = new View[1];
        run(() -> (month[0] = shownMonth(record.getWindow().getDecorView())) != null);
        // Clicking the shown month opens the year calendar.
        month[0].performClick();
        CalendarYearActivity year = follow(record, CalendarYearActivity.class);
        // The date is taken at UTC+8, so the expected day is the one the check-in falls on in that
        // zone.
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(8));
        run(() -> year.checkList != null);
        ArrayList<CheckReport> reports = year.checkList;
        // One report per month, indexed from 0, so this month is at getMonthValue() - 1.
        assertEquals(12, reports.size());
        assertEquals(Arrays.asList(today.getDayOfMonth()), reports.get(today.getMonthValue() - 1).Value);
    }

    /** The month calendar on screen (the pager's current page). */
    static View shownMonth(View view) {
        // A pager page is current when its left edge equals the parent's scroll offset. The width
        // check skips pages that are not yet laid out.
        if (view instanceof CustomCalendarYear && view.isShown()
                && view.getLeft() == ((View) view.getParent()).getScrollX() && view.getWidth() > 0) {
            return view;
        }
        // Searches depth first and descends only into shown groups, so hidden pages and their
        // children are never returned.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownMonth(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null while nothing matches, so the caller keeps idling until the pager is laid
        // out.
        return null;
    }
}
