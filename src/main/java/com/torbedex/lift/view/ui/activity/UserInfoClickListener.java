/*
 * Routes clicks on the user-info screen to back, the area picker, password change, gender choice
 * and two editor entries.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;

/**
 * 功能描述：个人资料点击监听器
 */
class UserInfoClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.view_1:
                // The picker opens only when areas are already present. Otherwise this tap only
                // starts loadAreas.
                if (activity.hasAreas()) {
                    activity.showAddressPicker();
                } else {
                    activity.loadAreas();
                }
                break;
            case R.id.view_2:
                // Changing the password needs a login, and when checkLogin is false nothing opens.
                if (activity.checkLogin()) {
                    activity.openActivity(ChangePwdActivity.class);
                }
                break;
            case R.id.linearLayout1: {
                Bundle bundle = new Bundle();
                // Both editor rows open EditInfoActivity and differ only in the ACTION value: 1
                // here and 2 below.
                bundle.putInt("ACTION", 1);
                activity.openActivity(EditInfoActivity.class, bundle);
            }
            break;
            case R.id.linearLayout2: {// 性别
                activity.showGenderDialog();
            }
            break;
            case R.id.linearLayout3: {
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION", 2);
                activity.openActivity(EditInfoActivity.class, bundle);
            }
            break;
        }
    }

}
