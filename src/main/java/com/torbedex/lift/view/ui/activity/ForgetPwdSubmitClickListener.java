/*
 * Passes every click to the reset activity's email submit; no input is read or checked in this
 * listener.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class ForgetPwdSubmitClickListener implements View.OnClickListener {
	
	final ForgetPwdActivity activity;

	ForgetPwdSubmitClickListener(ForgetPwdActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		// Submitting goes through the activity's submitEmail().
		activity.submitEmail();
	}
}
