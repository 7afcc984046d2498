/*
 * Reacts to input on the unlock pattern. A completed pattern that passes verifyPattern calls
 * showAccountLogin(true), and each failure decrements remainingTries; when it reaches zero,
 * showAccountLogin(false) is called.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.widget.PatternCell;
import com.torbedex.lift.view.widget.PatternListener;

import java.util.List;

class LockPatternListener implements PatternListener {

    final LockPatternActivity activity;

    LockPatternListener(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStarted(List<PatternCell> patternCells) {

    }

    @Override
    public void onPatternReset() {

    }

    @Override
    public void onPatternCleared() {
        // Drops any queued message 0, so the pattern is not cleared a second time after it is
        // already cleared.
        activity.handler.removeMessages(0);
    }

    @Override
    public void onPatternComplete(List<PatternCell> patternCells) {
        if (activity.verifyPattern(patternCells)) {
            // login success
            activity.showAccountLogin(true);
        } else {
            activity.remainingTries--;
            if (activity.remainingTries == 0) {
                // show relogin
                activity.showAccountLogin(false);
            }
        }
    }
}
