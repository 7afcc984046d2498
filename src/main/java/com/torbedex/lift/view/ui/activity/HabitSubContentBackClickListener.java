/*
 * Records an analytics event for leaving the secondary classification list, then goes back. The
 * event is logged before onBackPressed is called.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HabitSubContentBackClickListener implements View.OnClickListener {
    final HabitSubContentActivity activity;

    HabitSubContentBackClickListener(HabitSubContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity,
                "TheSecondaryClassification-ClickReturn");
        activity.onBackPressed();
    }
}
