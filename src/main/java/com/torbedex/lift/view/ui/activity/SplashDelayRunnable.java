/*
 * First splash step: shows the status bar, then posts SplashNextRunnable on the same handler 200
 * ms later to open the main screen.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;

/**
 * 功能描述：延迟执行
 */
class SplashDelayRunnable implements Runnable {

    final SplashActivity activity;

    final Handler handler;

    SplashDelayRunnable(SplashActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.showStatusBar();
        handler.postDelayed(new SplashNextRunnable(this), 200);
    }

}
