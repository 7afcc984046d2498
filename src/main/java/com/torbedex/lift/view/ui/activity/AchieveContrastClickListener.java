/*
 * Routes taps on the achievement-comparison screen. The top-left image and the back text both go
 * back, and the share text stores a share description built with 4 under TransientStore key 43
 * before it opens ShareNewActivity.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;

class AchieveContrastClickListener implements View.OnClickListener {

    final AchieveContrastActivity activity;

    AchieveContrastClickListener(AchieveContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
            case R.id.tvBack: {
                activity.onBackPressed();
            }
            break;
            case R.id.tvShare: {
                // The entry is written before the share screen opens, under key 43, the same key
                // the habit-introduction share path uses.
                TransientStore.put(43,
                        ShareBuilderInfo.build((byte) 4));
                activity.openActivity(ShareNewActivity.class, (byte) 0);
            }
            break;
        }
    }
}
