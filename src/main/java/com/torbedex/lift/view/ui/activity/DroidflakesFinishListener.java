/*
 * Finishes the activity that owns the given message handler whenever the flakes view reports an
 * action, whatever its code.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.listener.ActionCallback;

class DroidflakesFinishListener implements ActionCallback {
	
	final DroidflakesMessageHandler parent;

	DroidflakesFinishListener(DroidflakesMessageHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onAction(int what) {
		parent.activity.finish();
	}
}
