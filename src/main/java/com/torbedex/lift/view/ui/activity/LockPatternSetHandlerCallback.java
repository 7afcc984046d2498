/*
 * Handles messages for the pattern-setup screen: message 0 clears the lock view's pattern, and the
 * setup listener posts it at once or after a delay. Every message is reported as handled.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class LockPatternSetHandlerCallback implements Handler.Callback {

    final LockPatternSetActivity activity;

    LockPatternSetHandlerCallback(LockPatternSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                activity.lockView.clearPattern();
            }
            break;
        }
        return true;
    }
}
