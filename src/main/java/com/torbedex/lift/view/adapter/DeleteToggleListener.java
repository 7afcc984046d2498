/*
 * Toggles the group list's selected row when a delete icon is tapped: a valid existing selection
 * is cleared, otherwise the row tagged under ivDel becomes selected, and then every row redraws.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class DeleteToggleListener implements View.OnClickListener{
	final GroupingEditAdapter adapter;
	DeleteToggleListener(GroupingEditAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.ivDel);
		if (adapter.selectedPosition >=0 && 
			adapter.selectedPosition < adapter.getCount()) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;				
		}
		adapter.notifyDataSetChanged();
	}

}
