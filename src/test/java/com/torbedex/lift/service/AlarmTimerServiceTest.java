/*
 * Checks a habit reminder from storage to notification under Robolectric, with a user logged in
 * through UserSession before any alarm is stored. The first test stores an Alarm with
 * HabitAlarmDao and reads the alarm the shadow AlarmManager then holds. It feeds that alarm's
 * saved intent to AlarmTimerService and inspects the one notification posted. The second test
 * checks Alarm.secondsUntil arithmetic directly. The third stores two reminders with complementary
 * day masks and checks that firing notifies only the one for today.
 */
package com.torbedex.lift.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The next reminder is scheduled and, when it fires, notified so that it opens the habit. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimerServiceTest {

    @Test
    public void nextReminderScheduledThenFiredAsNotificationOpeningTheHabit() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.UserId = "u-remind";
        UserSession.getInstance().login(app, user);

        // Moving at itself two minutes ahead keeps the reminder in the future, and at later serves
        // as the expected trigger time.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        Alarm alarm = new Alarm("habit-1", "Morning run");
        alarm.setTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        alarm.remark = "shoes on";
        alarm.alarmId = HabitAlarmDao.addAlarm(app, alarm);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // setTime takes only hour and minute, so the expectation drops seconds and milliseconds:
        // 10:15:37 plus two minutes becomes 10:17:00.000, and the trigger must lie within 2000 ms
        // of it.
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertTrue(Math.abs(next.getTriggerAtMs() - at.getTimeInMillis()) <= 2000);

        // The PendingIntent's saved intent is what the system would deliver, so starting the
        // service with it stands for the alarm firing.
        Intent fired = shadowOf(next.operation).getSavedIntent();
        Robolectric.buildService(AlarmTimerService.class, fired).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Morning run", shadowOf(n).getContentTitle().toString());
        assertEquals("shoes on", shadowOf(n).getContentText().toString());
        // Tapping the notification must open IntroduceActivity for this habit, with the Id extra
        // and an access marker of "notification".
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.torbedex.lift.view.ui.activity.IntroduceActivity", open.getComponent().getClassName());
        assertEquals("habit-1", open.getStringExtra("Id"));
        assertEquals("notification", open.getStringExtra("com.torbedex.lift.access"));

        // with no enabled reminder left, nothing stays scheduled
        HabitAlarmDao.deleteAlarm(app, alarm.alarmId);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void laterTodayOnlyOnASetDay() {
        UserSession.getInstance().login(RuntimeEnvironment.getApplication(), new UserInfo());
        Alarm monWedFri = new Alarm("habit-1", "Run");
        // Bit n is Calendar.DAY_OF_WEEK minus one, counted from Sunday as 0, so bits 1, 3 and 5
        // are Monday, Wednesday and Friday, a mask of 2 + 8 + 32 = 42.
        monWedFri.daysOfWeek = (1 << 1) | (1 << 3) | (1 << 5);
        monWedFri.setTime(21, 40);
        // Seconds since midnight, here 15:00 = 54000.
        int afternoon = 15 * 3600;
        // on a Thursday it rings on Friday, on a Wednesday later the same day
        assertEquals(24 * 3600 + 6 * 3600 + 40 * 60, monWedFri.secondsUntil(Calendar.THURSDAY, afternoon));
        // From Thursday 15:00 the next set day is Friday: 9 h to midnight plus 21 h 40 = 110400 s.
        // On Wednesday 21:40 is still ahead: 24000 s.
        assertEquals(6 * 3600 + 40 * 60, monWedFri.secondsUntil(Calendar.WEDNESDAY, afternoon));
    }

    @Test
    public void firingRingsOnlyTheReminderWhoseDaysIncludeToday() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.UserId = "u-days";
        UserSession.getInstance().login(app, user);
        // Today's bit index in the same Sunday-0 numbering as daysOfWeek.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // One mask holds only today's bit, the other all seven bits (0x7f) except today's. On a
        // Tuesday (index 2) these are 4 and 123.
        for (int days : new int[] {1 << today, 0x7f & ~(1 << today)}) {
            Alarm alarm = new Alarm("habit-" + days, days == 1 << today ? "Today's" : "Other days'");
            alarm.setTime(12, 0);
            alarm.daysOfWeek = days;
            HabitAlarmDao.addAlarm(app, alarm);
        }
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Whichever reminder was scheduled next is fired, and the service must still post only the
        // one whose mask contains today.
        Intent fired = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(AlarmTimerService.class, fired).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("Today's", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
