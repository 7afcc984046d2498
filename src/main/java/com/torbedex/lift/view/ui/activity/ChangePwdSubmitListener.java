/*
 * Submit-button handler for the password change screen; a failed checkLogin makes the click do
 * nothing.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class ChangePwdSubmitListener implements View.OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdSubmitListener(ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// submitPasswordChange runs only when checkLogin returns true.
		if (activity.checkLogin()) {
			activity.submitPasswordChange();
		}
	}

}
