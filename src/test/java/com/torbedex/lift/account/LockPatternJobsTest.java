/*
 * Robolectric tests for the lock pattern: they set it from the settings, turn it off and on, reset
 * it, and check that it is asked for after the background. The helpers `draw`, `tip` and `app` let
 * each test work as a user would: `draw` sends touch events to the lock view, `tip` reads the
 * prompt under it, and `app` gives the context for the stores. The pattern is kept in
 * `AccountStore` and the on/off flag in `SettingsStore`, both under
 * `CommonUtils.getLockScreenKey()`. `lockAfterBackground` fakes a trip to the background by
 * changing the process importance that `ActivityManager` reports around the home screen's stop and
 * restart.
 */
package com.torbedex.lift.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.utils.AccountStore;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.ui.activity.LockPatternActivity;
import com.torbedex.lift.view.ui.activity.LockPatternPreActivity;
import com.torbedex.lift.view.ui.activity.LoginActivity;
import com.torbedex.lift.view.ui.activity.LockPatternSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The lock pattern is set, switched and reset, and asked for after the background. */
public class LockPatternJobsTest extends LiftTestBase {

    /** Drags a finger over the cells, numbered 1-9 row by row. */
    static void draw(Activity screen, int... cells) {
        View view = screen.findViewById(R.id.lockView);
        for (int i = 0; i < cells.length; i++) {
            // The cell's column plus a half, times a third of the width, gives the centre of that
            // column; for cell 6 on a 300 px wide view, (5 % 3 + 0.5) * 300 / 3 = 250.
            float x = ((cells[i] - 1) % 3 + 0.5f) * view.getWidth() / 3;
            // The row is found by integer division; for cell 6 on a 300 px tall view, (5 / 3 +
            // 0.5) * 300 / 3 = 150.
            float y = ((cells[i] - 1) / 3 + 0.5f) * view.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        // ACTION_UP ends the stroke, so each call is a separate attempt; the tests count on this
        // when they draw several times in a row.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvTip)).getText().toString();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A pattern is drawn twice to set it; the switch turns it off and on; reset draws a new one. */
    @Test
    public void setSwitchAndResetPattern() {
        Activity home = AccountJobsTest.home();
        logInAsNewUser(home);
        Activity setting = AccountJobsTest.settings(home);
        click(setting, R.id.llGestureSet);
        LockPatternSetActivity set = follow(setting, LockPatternSetActivity.class);
        draw(set, 1, 2);
        // Two cells are fewer than the three the screen needs, so it shows a toast.
        waitToast("至少连接3个点，请重新绘制");
        draw(set, 1, 2, 3, 6);
        assertEquals("请再次绘制解锁图案", tip(set));
        // A second drawing that differs from the first gives the redraw tip, and the two draws
        // after it start over from a first drawing.
        draw(set, 1, 2, 3);
        assertEquals(set.getString(R.string.unlock_draw_inconformity_redraw_pattern), tip(set));
        draw(set, 1, 2, 3, 6);
        draw(set, 1, 2, 3, 6);
        waitToast(set.getString(R.string.set_success));
        assertTrue(set.isFinishing());
        // The pattern is stored as the cell numbers in drawing order.
        assertEquals("1236", AccountStore.getInstance(app()).getPattern(CommonUtils.getLockScreenKey()));

        click(setting, R.id.llGestureSet);
        LockPatternPreActivity pre = follow(setting, LockPatternPreActivity.class);
        View lockSwitch = pre.findViewById(R.id.switchLockPattern);
        assertTrue(lockSwitch.isSelected());
        lockSwitch.performClick();
        assertFalse(lockSwitch.isSelected());
        // With the switch off, the stored flag reads true.
        assertTrue(SettingsStore.getInstance().getBoolean(app(), CommonUtils.getLockScreenKey(), false));
        lockSwitch.performClick();
        assertTrue(lockSwitch.isSelected());

        click(pre, R.id.tvReset);
        LockPatternSetActivity reset = follow(pre, LockPatternSetActivity.class);
        draw(reset, 7, 8, 9);
        draw(reset, 7, 8, 9);
        assertTrue(reset.isFinishing());
        // Hands `pre` the result `reset` finished with, as Android would when `pre` comes back to
        // the front.
        shadowOf(pre).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), null);
        assertTrue(lockSwitch.isSelected());
        assertEquals("789", AccountStore.getInstance(app()).getPattern(CommonUtils.getLockScreenKey()));
    }

    /** A logged-in user's pattern 1236, switched on; home sent to the background and back: the lock screen. */
    static LockPatternActivity lockAfterBackground() {
        return lockAfterBackground(false);
    }

    /** With recreate, Android destroyed home in the background and builds it again from its saved state. */
    static LockPatternActivity lockAfterBackground(boolean recreate) {
        ActivityController<? extends Activity> screen = AccountJobsTest.homeController();
        logInAsNewUser(screen.get());
        AccountStore.getInstance(app()).putString(CommonUtils.getLockScreenKey(), "1236");
        // A stored false here means the switch is on.
        SettingsStore.getInstance().putBoolean(app(), CommonUtils.getLockScreenKey(), false);

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        // While the process list says the app is in the background, the home screen is stopped.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        // The same object is in the process list, so changing it makes the app foreground again
        // before home returns.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        if (recreate) {
            screen.recreate();
        } else {
            screen.restart().start().resume();
        }

        // The lock screen must be the screen that home starts when it returns.
        return follow(screen.get(), LockPatternActivity.class);
    }

    /** Back from the background the screen asks for the pattern; a wrong one is refused. */
    @Test
    public void unlockAfterBackground() {
        LockPatternActivity lock = lockAfterBackground();
        draw(lock, 1, 2, 3);
        // After a wrong pattern the tip shows 4 as the number it is formatted with.
        assertEquals(lock.getString(R.string.account_lock_wrong, 4), tip(lock));
        assertFalse(lock.isFinishing());
        draw(lock, 1, 2, 3, 6);
        assertTrue(lock.isFinishing());
        assertFalse(CommonUtils.syncPending);
    }

    /** A home screen recreated after the background still asks for the pattern. */
    @Test
    public void recreatedScreenStillLocks() {
        assertFalse(lockAfterBackground(true).isFinishing());
    }

    /** A forgotten pattern leads to the account login, and this user's pattern is gone. */
    @Test
    public void forgottenPatternIsCleared() {
        LockPatternActivity lock = lockAfterBackground();
        String key = CommonUtils.getLockScreenKey();
        click(lock, R.id.tvForgetPass);
        follow(lock, LoginActivity.class);
        assertEquals("", AccountStore.getInstance(app()).getPattern(key));
    }
}
