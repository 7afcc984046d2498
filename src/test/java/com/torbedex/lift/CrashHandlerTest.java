/*
 * Hands an exception straight to CrashHandler and checks three effects: the "global_exit_app"
 * broadcast, one error log naming the exception and thread id, and the killing of this process.
 */
package com.torbedex.lift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.torbedex.lift.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** An uncaught exception tells the app to exit, leaves its stack trace in the error log and ends the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    @Test
    public void crashBroadcastsExitAndSavesLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Calling the handler directly, instead of throwing, keeps the test thread alive.
        new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("global_exit_app", sent.get(0).getAction());
        File[] logs = FileUtils.getCacheDir(app, "errorLog").listFiles();
        // Exactly one file is expected, the one this crash wrote.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.contains("IllegalStateException: boom"));
        assertTrue(log.contains("threadId=" + Thread.currentThread().getId()));
        // Under Robolectric the kill only records the pid, which is what gets checked here.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
