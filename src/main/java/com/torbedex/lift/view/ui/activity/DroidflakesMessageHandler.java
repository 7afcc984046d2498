/*
 * On message 1 it attaches a listener so the flakes view's next action finishes the activity;
 * returning false passes every message on.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class DroidflakesMessageHandler implements Handler.Callback {
	
	final DroidflakesActivity activity;

	DroidflakesMessageHandler(DroidflakesActivity owner) {
		this.activity = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.flakesView.setOnActionListener(new DroidflakesFinishListener(this));
		}
		return false;
	}
}
