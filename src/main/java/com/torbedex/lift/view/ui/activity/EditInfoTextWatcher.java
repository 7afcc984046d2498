/*
 * Passes each finished edit to EditInfoActivity.updateCount with the whole Editable. The before
 * and during callbacks stay empty, so the counter is refreshed exactly once per change.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "length/max" counter of EditInfoActivity in step with the input.
 */
class EditInfoTextWatcher implements TextWatcher {

	final EditInfoActivity activity;

	EditInfoTextWatcher(EditInfoActivity owner) {
		this.activity = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateCount(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
