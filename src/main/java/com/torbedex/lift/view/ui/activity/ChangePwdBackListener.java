/*
 * Click handler that treats any click on its view as back for the password change screen.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class ChangePwdBackListener implements View.OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdBackListener(ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
