/*
 * Any tap on a view that uses this listener leaves the pattern-setup screen through onBackPressed.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class LockPatternSetClickListener implements View.OnClickListener {

    final LockPatternSetActivity activity;

    LockPatternSetClickListener(LockPatternSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
