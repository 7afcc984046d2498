package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.HabitGroup;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.widget.dslv.DropListener;

import java.util.ArrayList;

class GroupingEditDragListener implements DropListener {
	
	final GroupingEditActivity activity;

	GroupingEditDragListener(GroupingEditActivity owner) {
		this.activity = owner;
	}

	@Override
	public void drop(int from, int to) {
		ArrayList<HabitGroup> items = activity.adapter.getItems();
        // An out-of-range from is ignored. The item is removed and reinserted at to, the list
        // view and adapter both follow, and update code 20 stores the new order as a rename does.
        if (items != null && items.size() > from) {
			items.add(to, items.remove(from));
			activity.listView.moveItemState(from, to);
			activity.adapter.notifyDataSetChanged();
			activity.changed = true;
			HabitManager.sendUpdateBroadcast(activity, 20);
        }
	}

}
