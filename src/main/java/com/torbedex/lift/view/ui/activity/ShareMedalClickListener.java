/*
 * Handles the back and share buttons of the medal dialog. Sharing builds a share description of
 * type 3 from the displayed achievement and stores it under key 43 of TransientStore. It then
 * opens ShareNewActivity and applies an enter transition.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;

class ShareMedalClickListener implements View.OnClickListener {
    final AchieveMedalDialogActivity activity;

    ShareMedalClickListener(AchieveMedalDialogActivity achievemedaldialogactivity) {
        activity = achievemedaldialogactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                activity.onBackPressed();
                break;
            case R.id.tvShare:
            ShareBuilderInfo builderInfo = ShareBuilderInfo
                .build((byte) 3);
            // ConditionDes goes in as the habit name and AchieveName as the medal. Both are read
            // from activity.achieve, which must be set before the share button is tapped.
            builderInfo.addHabitName(activity.achieve.ConditionDes);
            builderInfo.addMedal(activity.achieve.AchieveName);
            TransientStore.put(43,
                    builderInfo);
            activity.startActivity(new Intent(activity,
                    ShareNewActivity.class));
            ActivityTransition.applyEnterTransition(activity,
                    (byte) 0);
                break;
        }
    }
}
