/*
 * Handles a tap on a group row's text and ignores tagged positions out of range: with a row
 * selected the tap only clears that selection and redraws, otherwise it reports onItemClick if a
 * listener is set.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class GroupingItemClickListener implements View.OnClickListener{
	final GroupingEditAdapter adapter;
	GroupingItemClickListener(GroupingEditAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.tvContent);
		if (position>=0 && position<adapter.getCount()) {
			if (adapter.selectedPosition >=0 && 
					adapter.selectedPosition < adapter.getCount()) {
					adapter.selectedPosition = -1;
					adapter.notifyDataSetChanged();
			} else if (adapter.listener!=null) {
				adapter.listener.onItemClick(position);
			}
		}
	}

}
