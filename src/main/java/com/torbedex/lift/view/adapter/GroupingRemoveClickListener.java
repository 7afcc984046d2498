/*
 * Passes a tap on a row's remove button to onItemRemove with the position tagged under
 * ivClickRemove; out-of-range positions, or no listener, do nothing.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class GroupingRemoveClickListener implements View.OnClickListener{
	final GroupingEditAdapter adapter;
	GroupingRemoveClickListener(GroupingEditAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.ivClickRemove);
		if (position>=0 && position<adapter.getCount()) {
			if (adapter.listener!=null) {
				adapter.listener.onItemRemove(position);
			}
		}
	}

}
