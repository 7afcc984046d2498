/*
 * Opens AchieveContrastActivity for the user shown on PersonalInfoActivity.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.torbedex.lift.utils.TransientStore;

class ContrastClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    ContrastClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The user is put into TransientStore under key 9 before the screen is opened, so it is
        // already there when the new activity starts.
        TransientStore.put(9, activity.user);
        activity.openActivity(AchieveContrastActivity.class);
    }
}
