/*
 * On the back key, closes the comment popup if it exists and hides the soft keyboard for the input
 * field.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class CommentKeyListener implements View.OnKeyListener {

	final SquareFragment owner;
	final EditText editText;

	CommentKeyListener(SquareFragment owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (owner.commentPopup != null) {
				owner.commentPopup.dismiss();
			}
			owner.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		// Returning false leaves the key event unconsumed, so the back key still gets its default
		// handling.
		return false;
	}

}
