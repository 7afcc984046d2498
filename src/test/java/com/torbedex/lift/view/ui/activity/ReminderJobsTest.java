/*
 * Tests a joined habit's reminder list, AlertNewActivity, and its setter, AlertSetActivity, both
 * reached by class name. Before each test a user is logged in locally, the habit is saved and its
 * alarms are wiped. Each test can then seed alarms through HabitAlarmDao. Changes go through the
 * setter: setAndSave opens it from a row, runs an edit, saves, and passes the result back to the
 * list the way the system would. Every check reads the alarms back from the DAO or peeks at the
 * next alarm scheduled in AlarmManager.
 */
package com.torbedex.lift.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daimajia.swipe.SwipeLayout;
import com.gohkd.lift.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** For a logged-in user who joined a habit: its reminders listed and switched, added, edited, deleted. */
public class ReminderJobsTest extends LiftTestBase {
    /**
     * The id of the habit every reminder in these tests belongs to.
     */
    private static final String HABIT = "habit-read";
    /**
     * The reminder list screen, started by class name.
     */
    private static final String LIST = "com.torbedex.lift.view.ui.activity.AlertNewActivity";
    /**
     * The reminder setter screen, started by class name.
     */
    private static final String SET = "com.torbedex.lift.view.ui.activity.AlertSetActivity";
    private Application app;

    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.UserId = "u-reminders";
        UserSession.getInstance().login(app, user);
        HabitMyself joined = new HabitMyself();
        joined.Id = HABIT;
        joined.Name = "Read";
        HabitManager.getInstance().saveHabit(app, joined);
        // Wiping the habit's alarms makes every test start with an empty reminder list.
        HabitAlarmDao.deleteAlarmsForHabit(app, HABIT);
    }

    private Alarm stored(int hour, int minute) {
        Alarm alarm = new Alarm(HABIT, "Read");
        alarm.setTime(hour, minute);
        // Keeps the id returned by the DAO on the alarm object.
        alarm.alarmId = HabitAlarmDao.addAlarm(app, alarm);
        return alarm;
    }

    private Activity openReminders() {
        Intent intent = new Intent().setClassName(app, LIST).putExtra("DetailId", HABIT)
                .putExtra("DetailName", "Read");
        // The list reads the habit from the DetailId and DetailName extras.
        return launch(built(LIST), intent);
    }

    /** The list's text once it is laid out again. */
    private static String shown(Activity list) {
        // Runs 100 ms of the main looper so pending list updates are drawn before the text is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return screenText(list);
    }

    private static View row(Activity list, int position, int id) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Takes the row's view holder at the adapter position, so the row must already be laid
        // out, which the idle above allows for.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private ArrayList<Alarm> saved() {
        ArrayList<Alarm> alarms = HabitAlarmDao.getAlarmsForHabit(app, HABIT);
        // The DAO may return null when there are no alarms, so an empty list is returned instead.
        return alarms == null ? new ArrayList<Alarm>() : alarms;
    }

    private interface Editor {
        void on(FragmentActivity set);
    }

    /** Opens the setter from the list, lets {@code edit} act on it, saves and hands the result back. */
    private static void setAndSave(Activity list, View opener, Editor edit) {
        opener.performClick();
        // Takes the intent the list started for a result and launches the setter with that same
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        FragmentActivity set = (FragmentActivity) launch(built(SET), started.intent);
        edit.on(set);
        set.findViewById(R.id.btnTopRightBtn).performClick();
        // The setter finishes only after a save it accepts, so this fails when a save is refused.
        assertTrue(set.isFinishing());
        // Delivers the setter's result code and data to the list, which Robolectric does not do on
        // its own.
        shadowOf(list).receiveResult(started.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
    }

    /** The day or ring option of the setter whose position tag is {@code tag}. */
    private static View option(View v, int id, int tag) {
        // Several options share one view id, so each is told apart by the tag stored under that
        // id.
        if (v.getId() == id && Integer.valueOf(tag).equals(v.getTag(id))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = option(((ViewGroup) v).getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(Activity set, int id, int tag) {
        option(set.getWindow().getDecorView(), id, tag).performClick();
    }

    private static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // Touches down 10 px from the right edge at mid height.
        float x = view.getWidth() - 10, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in four steps of dx/4, 10 ms apart. With dx = -400 the finger passes x-100, x-200
        // and x-300, then lifts at x-400 at 50 ms.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private boolean scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm() != null;
    }

    @Test
    public void remindersListedAndSwitchedOffAndOn() {
        // Stored in reverse time order, so the check below shows that the list sorts by time.
        stored(21, 15);
        stored(7, 30);
        Activity list = openReminders();
        String text = shown(list);
        // 21:15 is expected to show as 9:15. If 9:15 were missing, indexOf would be -1 and the
        // check would fail.
        assertTrue(text, text.indexOf("7:30") >= 0 && text.indexOf("7:30") < text.indexOf("9:15"));

        // After sorting, row 0 is the 7:30 alarm.
        View switchOn = row(list, 0, R.id.switchOn);
        assertTrue(switchOn.isSelected());
        switchOn.performClick();
        assertFalse(switchOn.isSelected());
        for (Alarm alarm : saved()) {
            // Only the 7:30 alarm is switched off, with enabled 0; the 21:15 one stays at 1.
            assertEquals(alarm.hour == 7 ? 0 : 1, alarm.enabled);
        }
        switchOn.performClick();
        // Both alarms enabled sum to 2.
        assertEquals(2, saved().get(0).enabled + saved().get(1).enabled);
        // A switched-on alarm must leave an alarm scheduled in AlarmManager.
        assertTrue(scheduled());
    }

    @Test
    public void reminderAdded() {
        Activity list = openReminders();
        // With no alarms stored, row 0 holds the add button.
        setAndSave(list, row(list, 0, R.id.tvAdd), set -> {
            set.findViewById(R.id.tvTime).performClick();
            ShadowLooper.idleMainLooper();
            TimePickerDialog picker = (TimePickerDialog) set.getSupportFragmentManager().findFragmentByTag("timepicker");
            ((RadialPickerLayout) picker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(6, 45);
            picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
            tap(set, R.id.tvDay, 0); // Sunday off
            ((EditText) set.findViewById(R.id.etInput)).setText("ten pages");
        });
        assertEquals(1, saved().size());
        Alarm added = saved().get(0);
        // A new alarm starts with all seven day bits set, 0x7f. Turning Sunday (bit 0) off leaves
        // 0x7e. formatTime zero-pads the hour, giving 06:45.
        assertEquals("06:45 7e ten pages", added.formatTime() + " " + Integer.toHexString(added.daysOfWeek) + " " + added.remark);
        // The list shows the hour without padding.
        assertTrue(shown(list).contains("6:45"));
        assertTrue(scheduled());
    }

    @Test
    public void reminderEdited() {
        stored(7, 30);
        Activity list = openReminders();
        setAndSave(list, row(list, 0, R.id.linearLayout1), set -> {
            // Each tap toggles a day, so seven taps turn every day of the stored alarm off.
            for (int day = 0; day < 7; day++) { // every day off: refused until one is on again
                tap(set, R.id.tvDay, day);
            }
            set.findViewById(R.id.btnTopRightBtn).performClick();
            // A save with no day set is refused and the setter stays open.
            assertFalse(set.isFinishing());
            tap(set, R.id.tvDay, 3);
            tap(set, R.id.tvRemind, 0); // no ring
        });
        assertEquals(1, saved().size());
        Alarm edited = saved().get(0);
        // Turning only day 3 back on leaves daysOfWeek = 1 << 3 = 8.
        assertEquals(1 << 3, edited.daysOfWeek);
        // Ring option 0 stores alertAct 0.
        assertEquals(0, edited.alertAct);
        // The list row shows the same repeat text the alarm describes for itself.
        assertTrue(shown(list).contains(edited.getRepeatDescription(app)));
    }

    @Test
    public void reminderRowSwipedOpenClosedAndDeleted() {
        stored(7, 30);
        stored(22, 0);
        Activity list = openReminders();
        SwipeLayout swipe = (SwipeLayout) row(list, 0, R.id.swipe);
        // A leftward drag of 400 px opens the swipe row and reveals its actions.
        drag(swipe, -400);
        assertTrue(swipe.isOpen());
        row(list, 0, R.id.linearLayout1).performClick(); // a tap on an open row only closes it
        assertFalse(swipe.isOpen());
        // Tapping the open row closes it and does not start the setter.
        assertNull(shadowOf(list).getNextStartedActivity());
        drag(swipe, -400);
        // Row 0 is 7:30, so deleting it leaves only the 22:00 alarm.
        row(list, 0, R.id.tvDel).performClick();
        assertEquals(1, saved().size());
        assertEquals(22, saved().get(0).hour);
        assertFalse(shown(list).contains("7:30"));
    }
}
