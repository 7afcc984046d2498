package com.torbedex.lift.view.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.torbedex.lift.view.model.bean.HabitEntity;

import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import lift.server.LiftServer;

/** Helpers of the habit detail and record job tests: a stored session, the detail page, taps. */
@RunWith(HabitJobsBase.Runner.class)
public abstract class HabitJobsBase extends LiftTestBase {

    /** Points the app's setting at a server before Robolectric creates the app (ApiUrls reads it then). */
    public static class Runner extends RobolectricTestRunner {
        static {
            System.setProperty("lift.server.app", "http://localhost:" + LiftServer.start(0).port());
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            System.setProperty("lift.server", System.getProperty("lift.server.app"));
        }
    }

    /** Posts a form to the server the app uses; returns the answer's Value. */
    static JsonElement call(String endpoint, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lift.server.app") + "/" + endpoint).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
                JsonObject answer = new JsonParser().parse(sc.useDelimiter("\\A").next()).getAsJsonObject();
                assertTrue(endpoint + ": " + answer.get("ExceptionMsg"), answer.get("Success").getAsBoolean());
                return answer.get("Value");
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String account;

    /** A new user on the server who joined these seed habits; returns the user id. */
    static String user(String nick, String... habitIds) {
        account = "d" + System.nanoTime() + "@mail.example";
        String userId = call("registerUser", "Account", account, "Password", "secret1",
                "NickName", nick).getAsJsonObject().get("UserId").getAsString();
        for (String id : habitIds) {
            call("myHabitAction", "UserId", userId, "DetailId", id, "Action", "1");
        }
        return userId;
    }

    /** A user who logged in on an earlier run (as UserInfoStore and PlatformStorage keep it). */
    static String session(String... habitIds) {
        String userId = user("Tester", habitIds);
        Context app = RuntimeEnvironment.getApplication();
        // a new run of the app: its process-wide singletons start afresh
        UserSession.getInstance().clearSession();
        HabitManager.getInstance().reset(app);
        app.getSharedPreferences("com.torbedex.lift.UserInfo", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("user_name", "Tester").commit();
        app.getSharedPreferences("com_platform_sdk_android", Context.MODE_PRIVATE).edit()
                .putInt("login_type", 0).putString("user_id", userId).putString("account", account)
                .putString("password", "secret1").commit();
        app.getSharedPreferences("LiftGoood", Context.MODE_PRIVATE).edit().putBoolean("guideUsed", true).commit();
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

    /**
     * Opens the app from the launcher (the splash restores the session), logs in and takes the
     * user's habits from the server as home does, and opens a habit's detail page as a row of that list
     * does (Id, the selected day's ticks, the day).
     */
    static IntroduceActivity detail(String userId, String habitId) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = launch(SplashActivity.class, intent);
        idleUntil(() -> {
            // the splash waits on the app's own clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(splash).getNextStartedActivity() != null;
        });
        // home logs in with the stored account and loads the list
        UserSession.getInstance().login(splash, new Gson().fromJson(call("login", "Account", account, "Password", "secret1"), UserInfo.class));
        HabitManager.getInstance().loadFromEntity(splash, new Gson().fromJson(call("myHabitList", "UserId", userId), HabitEntity.class));
        Intent row = new Intent(splash, IntroduceActivity.class).putExtra("Id", habitId)
                .putExtra("NowTicks", HabitManager.getInstance().getServerNowMillis()).putExtra("selectedDay", 6);
        IntroduceActivity detail = launch(IntroduceActivity.class, row);
        idleUntil(() -> detail.habitDesc != null);
        return detail;
    }

    /** Runs the main looper on the app's clock (animations, delayed posts) until the condition holds. */
    static void run(java.util.concurrent.Callable<Boolean> condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Taps the view with this id. */
    static <T extends Activity> T tap(T activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        return activity;
    }

    /** Taps the shown text (its nearest clickable view). */
    static <T extends Activity> T tap(T activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertTrue("no clickable " + text, v != null && v.performClick());
        return activity;
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
