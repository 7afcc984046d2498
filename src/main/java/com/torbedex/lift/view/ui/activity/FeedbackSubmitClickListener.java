/*
 * Passes every click, whatever the view, to the feedback activity; nothing is read or checked in
 * this listener.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackSubmitClickListener(FeedbackActivity owner) {
		this.activity = owner;
	}

	/**
	 * Submitting goes through the activity's submitFeedback().
	 */
	@Override
	public void onClick(View view) {
		activity.submitFeedback();
	}
}
