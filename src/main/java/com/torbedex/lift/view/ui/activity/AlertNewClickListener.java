/*
 * Click handler for the alarm list screen that only reacts to the top-left image, treating it as
 * back; other view ids are ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class AlertNewClickListener implements View.OnClickListener{
	final AlertNewActivity activity;
	AlertNewClickListener(AlertNewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		}
	}

}
