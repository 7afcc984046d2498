/*
 * Handles messages on the lock-pattern activity's Handler: message 0 clears the drawn pattern and
 * other codes are ignored. Every message returns true, so the Handler does no further handling.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class LockPatternHandlerCallback implements Handler.Callback {

    final LockPatternActivity activity;

    LockPatternHandlerCallback(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                activity.patternView.clearPattern();
            }
            break;
        }
        return true;
    }
}
