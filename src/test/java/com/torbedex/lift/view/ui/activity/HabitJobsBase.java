package com.torbedex.lift.view.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torbedex.lift.LiftTestBase;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Helpers of the habit detail and record job tests: seed habits, the detail page, taps. */
public abstract class HabitJobsBase extends LiftTestBase {

    /** A new user on the server who joined these seed habits; returns the user id. */
    static String user(String nick, String... habitIds) {
        return join(register(nick).get("UserId").getAsString(), habitIds);
    }

    /**
     * A stored session (see storeSession) of a user who joined these seed habits and has seen the
     * home list's one-time hint.
     */
    static String session(String... habitIds) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LiftGoood", Context.MODE_PRIVATE).edit()
                .putBoolean("indicate_participation", true).commit();
        return join(storeSession(), habitIds);
    }

    static String join(String userId, String... habitIds) {
        for (String id : habitIds) {
            call("myHabitAction", "UserId", userId, "DetailId", id, "Action", "1");
        }
        return userId;
    }

    /** The user's habit as the server's list holds it. */
    static JsonObject serverHabit(String userId, String habitId) {
        for (JsonElement h : call("myHabitList", "UserId", userId).getAsJsonObject().getAsJsonArray("Habits")) {
            if (h.getAsJsonObject().get("Id").getAsString().equals(habitId)) {
                return h.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the app and, from the home list, the detail page of the habit with this name. */
    static IntroduceActivity detail(String name) {
        IntroduceActivity detail = follow(press(startHome(name), name), IntroduceActivity.class);
        idleUntil(() -> detail.habitDesc != null);
        return detail;
    }

    static void run(Callable<Boolean> condition) {
        idleUntil(condition);
    }

    /** Taps the view with this id. */
    static <T extends Activity> T tap(T activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        return activity;
    }

    /** Presses the shown text's nearest clickable view (a list row, a tab). */
    static <T extends Activity> T press(T activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertTrue("no clickable " + text, v != null && v.performClick());
        return activity;
    }
}
