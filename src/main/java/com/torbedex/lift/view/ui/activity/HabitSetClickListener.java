/*
 * Handles taps on the habit settings screen. The reminder row, the privacy row and the confirm
 * button act only after the activity's habit is loaded. The reminder row passes the habit's id and
 * name in a Bundle, while the privacy row and confirm put their data into TransientStore before
 * opening the next screen. Tapping the remind text flips newHabitDisabled and asks the activity to
 * redraw that state.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;

class HabitSetClickListener implements View.OnClickListener {
    final HabitSetActivity activity;

    HabitSetClickListener(HabitSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout1:
                // 提醒设置
                if (activity.habit != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DetailId", activity.habit.Id);
                    bundle.putString("DetailName", activity.habit.Name);
                    activity.openActivity(AlertNewActivity.class, bundle, 5, (byte) 2);
                }
                break;
            case R.id.linearLayout2:
                if (activity.habit != null) {
                    // The habit is stored before the launch, so it is already in TransientStore
                    // when the next screen starts.
                    TransientStore.put(6, activity.habit);
                    activity.openActivity(PrivacySelActivity.class,
                            6, (byte) 2);
                }
                break;
            case R.id.btnTopRightBtn:
                activity.onBackPressed();
                break;
            case R.id.btnConfirm:
                if (activity.habit != null) {
                    // Confirm stores newly built share info, not the habit, and then opens the
                    // share screen.
                    TransientStore.put(43, ShareBuilderInfo.build((byte) 0));
                    activity.openActivity(ShareNewActivity.class, (byte) 0);
                }
                break;

            case R.id.tvRemind:
                activity.newHabitDisabled = !activity.newHabitDisabled;
                activity.updateRemindState();
                break;
            default:
                break;
        }

    }
}
