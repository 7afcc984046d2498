/*
 * Second splash step: through its owner's activity, opens the main home screen.
 */
package com.torbedex.lift.view.ui.activity;

/**
 * 功能描述：前往主页
 */
class SplashNextRunnable implements Runnable {

    final SplashDelayRunnable owner;

    SplashNextRunnable(SplashDelayRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void run() {
        owner.activity.goToMainHome();
    }

}
