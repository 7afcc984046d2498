/*
 * Handles the top bar of the group editor. Once validate passes, the right button either adds a
 * new group built from the name field and the selected ids (action 0), or renames and refills the
 * existing group and broadcasts update 20 (action 1). Both paths set result 999 and go back.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.HabitManager;

class GroupingCreateClickListener implements View.OnClickListener {
	
	final GroupingCreateActivity activity;

	GroupingCreateClickListener(GroupingCreateActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnTopRightBtn:
			if (activity.validate()) {
				if (activity.action == 0) {
					HabitManager.getInstance().addGroup(activity.getApplicationContext(),
							HabitManager.newGroup(activity.nameEdit.getText().toString(),
							activity.adapter.getSelectedIds()));
				} else if (activity.action == 1) {
					activity.group.name = activity.nameEdit.getText().toString();
					activity.group.fillFromMap(activity.adapter.getSelectedIds());
					HabitManager.sendUpdateBroadcast(activity, 20);
				}
				
				activity.setResult(999);
				activity.onBackPressed();
			}
			break;
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		}
	}

}
