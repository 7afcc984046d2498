/*
 * Sends a click on the attached view to PersonalInfoActivity.onBackPressed, the same handler the
 * system back key calls.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    BackClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
