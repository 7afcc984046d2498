package com.torbedex.lift.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.sound.SoundManager;
import com.torbedex.lift.view.ui.fragments.ParticipationFragment;
import com.torbedex.lift.view.widget.checkswipe.CheckSwipeLayout;
import com.torbedex.lift.view.widget.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** My habits on the home tab, and the check sound. */
public class MyHabitsTest extends LiftTestBase {

    /** The habit's row. */
    static CheckSwipeLayout row(Activity home, String habit) {
        View view = find(home, habit);
        while (!(view instanceof CheckSwipeLayout)) {
            view = (View) view.getParent();
        }
        return (CheckSwipeLayout) view;
    }

    /** A finger down at xs[0], moved through the rest and lifted at the last, across the middle of the view. */
    static void touch(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], view.getHeight() / 2f, 0));
        }
        for (int i = 0; i < 50; i++) { // frames, as drawing would run them
            view.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Drags the habit's row this part of its drag distance to the right and lets go. */
    static CheckSwipeLayout drag(Activity home, String habit, float part) {
        CheckSwipeLayout row = row(home, habit);
        float end = 40 + row.getDragDistance() * part;
        touch(row, 10, 40, end, end);
        return row;
    }

    /** Swipes the habit's row open past three quarters and lets it close, as a finger would. */
    static void swipe(Activity home, String habit) {
        drag(home, habit, 1);
    }

    static ArrayList<String> shownOrder(Activity home, String... habits) {
        ArrayList<String> order = new ArrayList<>();
        for (String line : screenText(home).split("\n")) {
            for (String h : habits) {
                if (line.equals(h)) {
                    order.add(h);
                }
            }
        }
        return order;
    }

    /** Home loads my habits from the server and lists them in the order saved there. */
    @Test
    public void loadsMyHabitsInTheServersOrder() {
        String me = storeSession("早起", "跑步", "阅读");
        StringBuilder sorts = new StringBuilder("[");
        int rank = 0;
        for (String name : new String[] {"跑步", "阅读", "早起"}) {
            sorts.append(rank == 0 ? "" : ",").append("{\"Key\":\"")
                    .append(serverHabits(me).get(name).get("Id").getAsString()).append("\",\"Value\":").append(3 - rank++).append('}');
        }
        call("sortHabits", "UserId", me, "Sorts", sorts + "]");
        Activity home = startHome("早起", "跑步", "阅读");
        assertEquals(java.util.Arrays.asList("跑步", "阅读", "早起"), shownOrder(home, "早起", "跑步", "阅读"));
    }

    /** The habit list's dividers are drawn in the theme colour. */
    @Test
    public void listDividerIsTheThemeColour() {
        storeSession("早起");
        Activity home = startHome("早起");
        Fragment habits = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            habits = f instanceof ParticipationFragment ? f : habits;
        }
        assertEquals(home.getResources().getColor(R.color.twoColor) & 0xFFFFFF, dividerColour(habits.getView()));
    }

    /** The day header steps back a day; the group panel filters the list and names it in the title. */
    @Test
    public void browsesByDayAndGroup() {
        storeSession("早起");
        Activity home = startHome("早起");
        String today = ((TextView) home.findViewById(R.id.tvDay)).getText().toString();
        home.findViewById(R.id.ivLeftArrow).performClick();
        idleUntil(() -> !today.equals(((TextView) home.findViewById(R.id.tvDay)).getText().toString()));
        home.findViewById(R.id.linearLayout1).performClick();
        tap(home, home.getString(R.string.week_plan_complete));
        assertTrue(screenText(home).contains(home.getString(R.string.habits_group_nonexistence)));
        assertNull(find(home, "早起"));
        assertEquals(home.getString(R.string.week_plan_complete), ((TextView) home.findViewById(R.id.tvTopTitle)).getText().toString());
    }

    /** A swipe checks today in and, the day's last open habit done, opens the celebration; a second swipe undoes it. */
    @Test
    public void swipeChecksInAndUndoes() {
        String me = storeSession("早起");
        Activity home = startHome("早起");
        swipe(home, "早起");
        idleUntil(() -> checkedToday(me, "早起"));
        assertEquals("com.torbedex.lift.view.ui.activity.DroidflakesActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        swipe(home, "早起");
        idleUntil(() -> !checkedToday(me, "早起"));
    }

    /** The check sound plays with a check unless the setting turns it off. */
    @Test
    public void checkSoundFollowsTheSetting() throws Exception {
        storeSession("早起", "跑步");
        Activity home = startHome("早起", "跑步");
        android.content.SharedPreferences settings = home.getSharedPreferences("LiftGoood", 0);
        settings.edit().putBoolean("check_sound_disabled", true).commit();
        swipe(home, "早起");
        SoundManager sounds = SoundManager.getInstance();
        android.media.SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");
        assertTrue(pool == null || !shadowOf(pool).wasResourcePlayed(R.raw.check));
        settings.edit().putBoolean("check_sound_disabled", false).commit();
        swipe(home, "跑步");
        assertTrue(shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(sounds, "soundPool")).wasResourcePlayed(R.raw.check));
    }

    /** A row let go short of a check stays open on its menu (and closes another), whose delete quits the habit (the server hears of it at the next sync). */
    @Test
    public void quitsHabitFromTheList() {
        storeSession("早起", "跑步");
        Activity home = startHome("早起", "跑步");
        CheckSwipeLayout other = drag(home, "跑步", 0.5f);
        CheckSwipeLayout row = drag(home, "早起", 0.5f);
        assertEquals(0, other.getChildAt(1).getLeft());
        View del = row.findViewById(R.id.ivDel);
        float x = ((View) del.getParent()).getLeft() + del.getLeft() + del.getWidth() / 2f;
        touch(row, x, x);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shownOrder(home, "早起", "跑步").equals(java.util.Arrays.asList("跑步")));
    }

    /** In edit mode a habit is dragged to a new place; finishing saves the order on the server. */
    @Test
    public void reordersHabits() {
        String me = storeSession("早起", "跑步", "阅读");
        Activity home = startHome("早起", "跑步", "阅读");
        ArrayList<String> before = shownOrder(home, "早起", "跑步", "阅读");
        home.findViewById(R.id.btnTopLeftBtn).performClick();
        ((DragSortListView) home.findViewById(R.id.listview)).moveItem(0, 2);
        home.findViewById(R.id.btnTopLeftBtn).performClick();
        ArrayList<String> after = new ArrayList<>(before.subList(1, 3));
        after.add(before.get(0));
        idleUntil(() -> new ArrayList<>(serverHabits(me).keySet()).equals(after));
        idleUntil(() -> after.equals(shownOrder(home, "早起", "跑步", "阅读")));
    }
}
