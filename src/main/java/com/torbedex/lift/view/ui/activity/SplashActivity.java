/*
 * Chooses the first screen after launch. On first run it records that the guide was used, asks for
 * missing permissions and opens the guide. Otherwise it runs a preload task on a worker thread and
 * blocks until that task counts down the latch. It then posts a delayed runnable on the main
 * thread so that the splash stays up for at least 800 ms in total. goToMainHome opens the main
 * screen and closes the splash through onBackPressed.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.utils.AppInfoUtils;
import com.sdk.ActivityHook;

import java.util.concurrent.CountDownLatch;

public class SplashActivity extends Activity {

    private void checkAndRequestPermissions() {
        if (!AppInfoUtils.hasPermissions(this)) {
            AppInfoUtils.requestPermissions(this);
        }
    }

    final void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The override runs right after finish, so it replaces the default exit animation.
        overridePendingTransition(R.anim.none_in_out, R.anim.zoom_exit_scale2alpha);
    }

    final void goToMainHome() {
        Intent intent = new Intent(this, MainHomeActivity.class);
        startActivity(intent);
        // Reusing onBackPressed closes the splash with the same zoom exit animation used for Back.
        onBackPressed();
    }

    protected void startNextScreen() {
        // A missing flag reads as false, so a fresh install takes the guide branch.
        boolean b = SettingsStore.getInstance().getBooleanOrFalse(this, "guideUsed");
        if (!b) {
            // The flag is saved before the guide opens, so this branch runs only once per install.
            SettingsStore.getInstance().putBoolean(this, "guideUsed", true);

            checkAndRequestPermissions();
            showStatusBar();
            Intent intent = new Intent(this, GuideV2Activity.class);
            // b is always false inside this branch, so the extra is always false.
            intent.putExtra("isUsed", b);
            startActivity(intent);
            finish();
        } else {
            long startTime = System.currentTimeMillis();
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new SplashPreloadRunnable(this, latch)).start();
            try {
                // Blocks the calling thread, which is the main thread when called from onCreate,
                // until the preload runnable calls countDown. An interrupt is only logged, and the
                // code then continues.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int delayMillis = (int) (System.currentTimeMillis() - startTime);
            // For example, a preload taking 300 ms leaves 500 ms, and one taking 1200 ms leaves 0.
            int remaining = delayMillis < 800 ? (800 - delayMillis) : 0;
            // A Handler built with no arguments uses the current thread's looper, so the runnable
            // runs on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new SplashDelayRunnable(this, handler), remaining);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activity);
        startNextScreen();
        ActivityHook.attach(this);
    }
}
