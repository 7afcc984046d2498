/*
 * Returns from the password reset screen on any click through the activity's onBackPressed.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class ForgetPwdBackClickListener implements View.OnClickListener {
	
	final ForgetPwdActivity activity;

	ForgetPwdBackClickListener(ForgetPwdActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
