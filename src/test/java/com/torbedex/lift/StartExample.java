package com.torbedex.lift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric (not a test: its name keeps it out of the test run).
 * Robolectric creates MyApplication; the app is opened twice from the launcher, as Android would:
 * the first time it shows the guide, the next time home. The looper runs, each Activity that a
 * screen starts is launched in turn, and every screen's visible text is printed. The server is
 * the one the "lift.server" setting names (default http://localhost:8787).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("Lift on " + System.getProperty("lift.server", "http://localhost:8787")
                + ", application " + RuntimeEnvironment.getApplication().getClass().getName());
        for (int run = 1; run <= 2; run++) {
            System.out.println("=== launch " + run);
            Activity screen = LiftTestBase.launchApp();
            while (screen != null) {
                Intent next = null;
                // Up to 5 s of the app's own time: runs the looper until the screen starts another
                for (int i = 0; i < 250 && next == null; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    next = shadowOf(screen).getNextStartedActivity();
                    if (next != null && next.getComponent() == null) {
                        // not one of the app's screens (e.g. Android's permission request)
                        System.out.println("(asks Android: " + next.getAction() + ")");
                        next = null;
                    }
                }
                System.out.println("--- " + screen.getClass().getSimpleName()
                        + (screen.isFinishing() ? " (closed)" : "") + "\n" + LiftTestBase.screenText(screen));
                screen = next == null ? null
                        : LiftTestBase.launch(LiftTestBase.built(next.getComponent().getClassName()), next);
            }
        }
    }
}
