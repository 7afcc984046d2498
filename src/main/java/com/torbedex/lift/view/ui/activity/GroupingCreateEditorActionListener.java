/*
 * Hides the soft keyboard for the name field when the Done action fires; returning false lets the
 * default editor handling still run for every action.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GroupingCreateEditorActionListener implements TextView.OnEditorActionListener {
	
	final GroupingCreateActivity activity;

	GroupingCreateEditorActionListener(GroupingCreateActivity owner) {
		this.activity = owner;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.hideInputMethodManager(activity.nameEdit);
		}
		return false;
	}
}
