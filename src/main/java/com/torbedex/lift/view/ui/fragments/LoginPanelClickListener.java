/*
 * Routes login-panel clicks by view id. Login runs the fragment's login check, and register,
 * forgotten password and the top-right image each open their own activity. Any other id is
 * ignored.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.activity.AchievementActivity;
import com.torbedex.lift.view.ui.activity.ForgetPwdActivity;
import com.torbedex.lift.view.ui.activity.RegisterActivity;

class LoginPanelClickListener implements View.OnClickListener {
	final PersonalFragment owner;

	LoginPanelClickListener(PersonalFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.tvLogin:
			owner.checkLogin();
			return;
		case R.id.tvRegister:
			owner.openActivity(RegisterActivity.class, (byte)2);
			return;
		case R.id.tvForgetPass:
			owner.openActivity(ForgetPwdActivity.class);
			return;
		case R.id.ivTopRightImg:
			owner.openActivity(AchievementActivity.class);
			return;
		}
	}
}
