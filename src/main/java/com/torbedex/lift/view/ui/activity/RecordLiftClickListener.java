/*
 * Routes clicks in RecordLiftActivity's title bar. The left image goes back and the right button
 * opens the share screen, and each logs its analytics event first. Clicks on other views are
 * ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;
import com.umeng.analytics.MobclickAgent;

class RecordLiftClickListener implements View.OnClickListener {
    final RecordLiftActivity activity;

    RecordLiftClickListener(RecordLiftActivity recordLiftActivity) {
        this.activity = recordLiftActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                MobclickAgent.onEvent(this.activity, "HabitResults-ClickReturn");
                this.activity.onBackPressed();
                return;
            case R.id.btnTopRightBtn:
                MobclickAgent.onEvent(this.activity, "HabitResults-ClickShare");
                // The share info is built from the current habit's Name and ContinuousCheck and
                // stored under TransientStore key 43 before ShareNewActivity opens. habitMyself
                // must therefore be set before this button is clicked.
                TransientStore.put(43, ShareBuilderInfo.build((byte) 1).addHabitName(this.activity.habitMyself.Name).addContinuousCheck(this.activity.habitMyself.ContinuousCheck));
                activity.openActivity(ShareNewActivity.class, (byte) 0);
                return;
            default:
                return;
        }
    }
}
