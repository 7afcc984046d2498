/*
 * Handles the achievement screen's top-left back icon and its confirm button.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;

class AchievementClickListener implements View.OnClickListener {
    final AchievementActivity activity;

    AchievementClickListener(AchievementActivity achievementactivity) {
        activity = achievementactivity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivTopLeftImg:
            activity.onBackPressed();
                break;
            case R.id.btnConfirm:
            // A share description built with type 2 is stored under key 43 of TransientStore
            // before ShareNewActivity opens. ShareMedalClickListener fills the same key before it
            // starts that screen.
            TransientStore.put(43,
                    ShareBuilderInfo.build((byte) 2));
            activity.openActivity(ShareNewActivity.class, (byte) 0);
                break;
        }

    }
}
