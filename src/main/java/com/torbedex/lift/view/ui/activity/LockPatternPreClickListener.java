/*
 * Handles the lock-pattern settings screen: going back, toggling the lock switch, and opening the
 * pattern setup screen with 50.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.utils.CommonUtils;

class LockPatternPreClickListener implements View.OnClickListener {

    final LockPatternPreActivity activity;

    LockPatternPreClickListener(LockPatternPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg: {
                activity.onBackPressed();
            }
            break;
            case R.id.switchLockPattern: {
                // The flag is flipped in memory, saved under the lock-screen key, and only then
                // redrawn, so refreshSwitch sees the new value.
                activity.lockEnabled = !activity.lockEnabled;
                SettingsStore.getInstance().putBoolean(activity,
                        CommonUtils.getLockScreenKey(), activity.lockEnabled);
                activity.refreshSwitch();
            }
            break;
            case R.id.tvReset: {
                activity.openActivity(LockPatternSetActivity.class, 50);
            }
            break;
        }
    }
}
