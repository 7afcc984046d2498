/*
 * Drops the row at the given position from the adapter and marks the activity as changed, so later
 * code can tell the groups were edited.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.widget.dslv.RemoveListener;

class GroupingEditRemoveListener implements RemoveListener {
	
	final GroupingEditActivity activity;

	GroupingEditRemoveListener(GroupingEditActivity owner) {
		this.activity = owner;
	}

	@Override
	public void remove(int position) {
		activity.adapter.removeItem(position);
		activity.changed = true;
	}

}
