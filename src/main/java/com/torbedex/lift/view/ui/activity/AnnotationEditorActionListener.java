/*
 * Hides the soft keyboard when the annotation input reports the Done action.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AnnotationEditorActionListener implements TextView.OnEditorActionListener {
	final AnnotationActivity activity;

	AnnotationEditorActionListener(AnnotationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.hideInputMethodManager(activity.inputView);
		}
		// Returning false lets the editor still apply its default handling of the action.
		return false;
	}
}
