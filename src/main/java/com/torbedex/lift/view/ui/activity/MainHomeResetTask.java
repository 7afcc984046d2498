/*
 * Clears the home activity's requestPending flag each time it is run.
 */
package com.torbedex.lift.view.ui.activity;

class MainHomeResetTask implements Runnable {

    final MainHomeActivity activity;

    MainHomeResetTask(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPending = false;
    }
}
