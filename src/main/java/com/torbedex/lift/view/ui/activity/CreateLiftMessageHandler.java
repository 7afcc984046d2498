/*
 * Handles message 0, posted when a pull-up finds the search box empty: it shakes the input, shows
 * a toast and ends the list's refresh state. Other message codes do nothing here.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;

class CreateLiftMessageHandler implements Handler.Callback {
	
	final CreateLiftActivity activity;

	CreateLiftMessageHandler(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.shakeInput();
			ToastUtils.showToastRes(activity, R.string.please_input_context);
			activity.listView.onRefreshComplete();
			break;
		}
		return false;
	}

}
