/*
 * Clears the lock-pattern activity's busy flag each time it is run, on whichever thread runs it.
 */
package com.torbedex.lift.view.ui.activity;

class LockPatternResetTask implements Runnable {

    final LockPatternActivity activity;

    LockPatternResetTask(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.busy = false;
    }
}
