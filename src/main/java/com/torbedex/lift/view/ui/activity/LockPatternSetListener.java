/*
 * Runs the two-step pattern setup. The first completed pattern is kept in activity.firstPattern,
 * and the second is compared with it through their string forms. A match saves the pattern string
 * and finishes with result 999, while a mismatch empties firstPattern so the user starts over.
 * Patterns of fewer than 3 cells are rejected at either step, and the view is cleared through
 * handler message 0.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.AccountStore;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.view.widget.CSLockPatternView;
import com.torbedex.lift.view.widget.DisplayMode;
import com.torbedex.lift.view.widget.PatternCell;
import com.torbedex.lift.view.widget.PatternListener;

import java.util.List;

class LockPatternSetListener implements PatternListener {

    final LockPatternSetActivity activity;

    LockPatternSetListener(LockPatternSetActivity activity) {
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
        activity.handler.removeMessages(0);
    }

    @Override
    public void onPatternComplete(List<PatternCell> patternCells) {
        if (activity.isInputEnabled()) {
            // For example, a 2-cell pattern shows the redraw toast and is cleared at once, and
            // firstPattern is left unchanged.
            if (patternCells.size() < 3) {
                ToastUtils.showToastRes(activity, R.string.unlock_pwd_redraw_pattern);
                activity.handler.sendEmptyMessage(0);
            } else {
                // A non-empty firstPattern means this draw is the confirmation.
                if (activity.firstPattern.size() > 0) {
                    String oldPattern = CSLockPatternView.patternToString(activity.firstPattern);
                    String newPattern = CSLockPatternView.patternToString(patternCells);
                    if (oldPattern.equals(newPattern)) {
                        // success
                        ToastUtils.showToastRes(activity, R.string.set_success);
                        // The boolean setting under the lock-screen key is written false, and the
                        // pattern string is stored in AccountStore under that same key.
                        SettingsStore.getInstance().putBoolean(activity.getApplication(),
                                CommonUtils.getLockScreenKey(), false);
                        AccountStore.getInstance(activity.getApplication())
                                .putString(CommonUtils.getLockScreenKey(), newPattern);
                        activity.setResult(999);
                        activity.onBackPressed();
                    } else {
                        activity.firstPattern.clear();
                        activity.tipView.setText(R.string.unlock_draw_inconformity_redraw_pattern);
                        activity.lockView.setDisplayMode(DisplayMode.Wrong);
                        activity.patternView.setPatternList(null);
                        // The 800 ms delay keeps the wrong-mode pattern visible before message 0
                        // clears it; the first-draw path waits 500 ms.
                        activity.handler.sendEmptyMessageDelayed(0, 800L);
                    }
                } else {
                    activity.tipView.setText(R.string.unlock_please_draw_pattern);
                    activity.firstPattern.clear();
                    activity.firstPattern.addAll(patternCells);
                    activity.patternView.setPatternList(patternCells);
                    activity.handler.sendEmptyMessageDelayed(0, 500L);
                }
            }
        }
    }
}
