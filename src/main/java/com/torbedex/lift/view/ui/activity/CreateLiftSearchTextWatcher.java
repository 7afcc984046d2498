/*
 * Debounces searches while the user types by rescheduling the activity's search runnable on its
 * handler after each edit.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CreateLiftSearchTextWatcher implements TextWatcher {
	
	final CreateLiftActivity activity;

	CreateLiftSearchTextWatcher(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Cancelling first keeps only one search pending, so three letters typed within 800 ms
		// lead to a single search after the last one.
		activity.handler.removeCallbacks(activity.runnable);
		
		// run at once when cleared, otherwise debounce the search
		if (s.toString().length() == 0) {
			activity.handler.post(activity.runnable);
		} else {
			activity.handler.postDelayed(activity.runnable, 800);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
