package com.torbedex.lift;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import com.torbedex.lift.alarm.LiftDbHelper;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.sound.SoundManager;

import lift.server.LiftServer;

/**
 * Base of the job tests: starts the replacement server (once per Robolectric sandbox) on a free
 * local port and points the app's one setting, the "lift.server" property, at it; then drives
 * Activities as Android would and waits for the server's answers on the main looper.
 */
@RunWith(LiftTestBase.Runner.class)
public abstract class LiftTestBase {
    /** The home screen, named as the manifest names it. */
    public static final String HOME = "com.torbedex.lift.view.ui.activity.MainHomeActivity";
    private static int accounts;

    /**
     * Starts the server once per run, before Robolectric creates the app: ApiUrls reads the
     * setting when the app first touches it, in MyApplication.onCreate.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            System.setProperty("lift.server", "http://localhost:" + LiftServer.start(0).port());
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    /** The app's process-wide singletons outlive an Activity, so each test starts them afresh. */
    @Before
    public void freshProcess() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().clearSession();
        HabitManager.getInstance().reset(app);
        ReflectionHelpers.setStaticField(SoundManager.class, "instance", null);
        LiftDbHelper db = ReflectionHelpers.getStaticField(LiftDbHelper.class, "instance");
        if (db != null) {
            db.close();
        }
        ReflectionHelpers.setStaticField(LiftDbHelper.class, "instance", null);
    }

    /** The screen's class; a screen the manifest names and the build lacks fails the test. */
    public static Class<? extends Activity> built(String className) {
        try {
            return Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form to the replacement server as the app does; returns the answer's Value. */
    public static JsonElement call(String endpoint, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lift.server") + "/" + endpoint).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
                JsonObject answer = new JsonParser().parse(sc.useDelimiter("\\A").next()).getAsJsonObject();
                if (!answer.get("Success").getAsBoolean()) {
                    throw new AssertionError(endpoint + ": " + answer.get("ExceptionMsg"));
                }
                return answer.get("Value");
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new account on the server: its user record (UserId, Account, NickName...). */
    public static JsonObject register(String nickName) {
        String account = "user" + (++accounts) + "_" + System.nanoTime() + "@mail.example";
        return call("registerUser", "Account", account, "Password", "secret1", "NickName", nickName)
                .getAsJsonObject();
    }

    /**
     * A user who joined these habits and logged in with e-mail and password on an earlier run:
     * the phone keeps the user record and the account (as UserInfoStore and PlatformStorage save
     * them) and the guide and the list's coach mark have been seen. Returns the user id.
     */
    public static String storeSession(String... habits) {
        JsonObject user = register("Tester");
        String userId = user.get("UserId").getAsString();
        for (String habit : habits) {
            call("createCustomHabit", "UserId", userId, "Name", habit);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.torbedex.lift.UserInfo", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("user_name", "Tester").commit();
        app.getSharedPreferences("com_platform_sdk_android", Context.MODE_PRIVATE).edit()
                .putInt("login_type", 0).putString("user_id", userId)
                .putString("account", user.get("Account").getAsString()).putString("password", "secret1").commit();
        app.getSharedPreferences("LiftGoood", Context.MODE_PRIVATE).edit().putBoolean("guideUsed", true)
                .putBoolean("indicate_participation", true).commit();
        return userId;
    }

    /** Opens the app from the launcher, as Android would. */
    public static Activity launchApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.torbedex.lift.view.ui.activity.SplashActivity");
        return launch(built(intent.getComponent().getClassName()), intent);
    }

    /**
     * Opens the app with a stored session and waits until home has logged in again with the
     * stored account and shows what the server holds.
     */
    public static Activity startHome(String... shown) {
        Activity home = follow(launchApp(), built(HOME));
        idleUntil(() -> {
            if (!UserSession.getInstance().isLoggedIn()) {
                return false;
            }
            String text = screenText(home);
            for (String s : shown) {
                if (!text.contains(s)) {
                    return false;
                }
            }
            return true;
        });
        // the login announces itself by broadcast, and home then loads the habits once more
        long settle = System.nanoTime() + 500_000_000L;
        idleUntil(() -> System.nanoTime() > settle && !(Boolean) home.getClass().getMethod("isLoadingData").invoke(home));
        return home;
    }

    /** The colour, alpha left out, of the divider that the view's list draws between its rows. */
    public static int dividerColour(View view) {
        RecyclerView list = (RecyclerView) view.findViewById(com.gohkd.lift.R.id.recyclerView);
        return ((ColorDrawable) ReflectionHelpers.getField(list.getItemDecorationAt(0), "divider")).getColor() & 0xFFFFFF;
    }

    /** My habits as the server holds them, in its order: name to {Id, Days (index 6 = today)}. */
    public static java.util.Map<String, JsonObject> serverHabits(String userId) {
        java.util.Map<String, JsonObject> habits = new java.util.LinkedHashMap<>();
        for (JsonElement h : call("myHabitList", "UserId", userId).getAsJsonObject().getAsJsonArray("Habits")) {
            habits.put(h.getAsJsonObject().get("Name").getAsString(), h.getAsJsonObject());
        }
        return habits;
    }

    /** Whether the server counts the habit as checked today. */
    public static boolean checkedToday(String userId, String habit) {
        return serverHabits(userId).get(habit).getAsJsonArray("Days").get(6).getAsInt() == 1;
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on other threads); the
     * looper's clock moves on with the real one, so delayed posts run too.
     */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.nanoTime() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Launches an Activity as Android would: created, started, resumed and visible. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next Activity that {@code from} starts, and launches it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return launch(expected, next[0]);
    }

    /** Taps the shown view whose text is exactly this, as a user would. */
    public static void tap(Activity activity, String text) {
        final View[] view = new View[1];
        idleUntil(() -> (view[0] = find(activity.getWindow().getDecorView(), text)) != null);
        view[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is exactly this, or null. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

    /** Taps a view of the screen. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Types into a text field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits until the app's (shared) toast shows this text. */
    public static void waitToast(String text) {
        idleUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The login screen as the login gate opens it from {@code screen} (a BaseActivity or
     * BaseFragmentActivity with nobody logged in).
     */
    public static Activity openLogin(Activity screen) {
        try {
            screen.getClass().getMethod("checkLogin").invoke(screen);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return follow(screen, built("com.torbedex.lift.view.ui.activity.LoginActivity"));
    }

    /**
     * Registers a new account on the server and logs in with it on the login screen that the gate
     * opens from {@code screen}, as a user does; returns the account's user record. Password
     * "secret1".
     */
    public static JsonObject logInAsNewUser(Activity screen) {
        JsonObject user = register("Tester");
        Activity login = openLogin(screen);
        type(login, com.gohkd.lift.R.id.etEmail, user.get("Account").getAsString());
        type(login, com.gohkd.lift.R.id.etPassword, "secret1");
        click(login, com.gohkd.lift.R.id.tvLogin);
        idleUntil(login::isFinishing);
        return user;
    }

    /** The visible text of a screen, one line a view, as a user reads it. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
