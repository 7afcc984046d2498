/*
 * Dialog key listener that swallows the back key when the dialog must not be cancelled.
 */
package com.torbedex.lift.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlocker implements DialogInterface.OnKeyListener {
	final boolean cancelable;

	BackKeyBlocker(boolean cancelable) {
		this.cancelable = cancelable;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes both the down and up back events, so the dialog stays open;
		// every other key passes through.
		if (!this.cancelable && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
