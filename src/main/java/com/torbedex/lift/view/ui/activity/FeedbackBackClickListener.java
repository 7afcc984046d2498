/*
 * Goes back from the feedback screen on any click by calling the activity's onBackPressed.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackBackClickListener(FeedbackActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
