/*
 * Reacts to adapter row events: a remove asks the list view to remove that row, and a click stores
 * the group under TransientStore key 46 and opens the editor with Action 1.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;

import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.adapter.GroupEditListener;

class GroupingEditItemListener implements GroupEditListener {
	
	final GroupingEditActivity activity;

	GroupingEditItemListener(GroupingEditActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onItemRemove(int position) {
		activity.listView.removeItem(position);
	}

	@Override
	public void onItemClick(int position) {
		TransientStore.put(46, activity.adapter.getItem(position));
		Bundle data = new Bundle();
		data.putInt("Action", 1);
		activity.openActivity(GroupingCreateActivity.class, data, 46);
	}
}
