/*
 * Restores the saved user session from the application context, then counts down the shared latch
 * so a thread waiting on it can continue. The count goes down only after restoreSession returns.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.UserSession;

import java.util.concurrent.CountDownLatch;

/**
 * 功能描述：预加载
 */
class SplashPreloadRunnable implements Runnable{

    final SplashActivity activity;

    final CountDownLatch latch;

    SplashPreloadRunnable(SplashActivity activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public void run() {
        UserSession.getInstance().restoreSession(activity.getApplicationContext());
        latch.countDown();
    }

}
