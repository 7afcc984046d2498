/*
 * Handles the title-bar buttons of RegisterActivity. The right button submits the registration and
 * the left image goes back, each after logging its analytics event. Clicks on any other view do
 * nothing.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.umeng.analytics.MobclickAgent;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTopRightBtn:
                MobclickAgent.onEvent(this.activity, "Register-ClickFinish");
                this.activity.submitRegistration();
                return;
            case R.id.ivTopLeftImg:
                MobclickAgent.onEvent(this.activity, "RegisterClickReturn");
                this.activity.onBackPressed();
                return;
            default:
                return;
        }
    }
}
