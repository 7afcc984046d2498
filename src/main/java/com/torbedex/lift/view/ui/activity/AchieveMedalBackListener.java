/*
 * Click listener that passes a tap to the activity's onBackPressed, so the button acts like the
 * system back key.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class AchieveMedalBackListener implements View.OnClickListener {
    final AchieveMedalScheActivity activity;

    AchieveMedalBackListener(AchieveMedalScheActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
