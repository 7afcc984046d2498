/*
 * Any tap, whatever the view, calls showAccountLogin(false) on the lock-pattern activity.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class LockPatternClickListener implements View.OnClickListener {

    final LockPatternActivity activity;

    LockPatternClickListener(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccountLogin(false);
    }
}
