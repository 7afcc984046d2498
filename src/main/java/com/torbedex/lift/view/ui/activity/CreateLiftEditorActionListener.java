/*
 * On the search key the habit list is reset. An empty query then posts message 0 to the activity's
 * handler after 300 ms, while a non-empty query searches from page 0; the keyboard is hidden
 * either way.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CreateLiftEditorActionListener implements TextView.OnEditorActionListener {
	final CreateLiftActivity activity;

	CreateLiftEditorActionListener(CreateLiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.resetList();
			String searchWord = activity.searchInput.getText().toString();
			if (TextUtils.isEmpty(searchWord)) {
				activity.handler.sendEmptyMessageDelayed(0, 300);
			} else {
				activity.searchHabits(searchWord, 0, true);
			}
			activity.hideInputMethodManager(activity.searchInput);
		}
		// Returning false leaves the action to the editor's default handling as well.
		return false;
	}
}
