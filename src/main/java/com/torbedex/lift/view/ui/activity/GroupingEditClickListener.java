/*
 * Handles the group list's top bar: the left image goes back, and the right image opens
 * GroupingCreateActivity with Action 0 for a new group, under request code 46.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;

class GroupingEditClickListener implements View.OnClickListener {
	
	final GroupingEditActivity activity;

	GroupingEditClickListener(GroupingEditActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		case R.id.ivTopRightImg:
			Bundle data = new Bundle();
			data.putInt("Action", 0);
			activity.openActivity(GroupingCreateActivity.class, data, 46);
			break;
		}
	}

}
