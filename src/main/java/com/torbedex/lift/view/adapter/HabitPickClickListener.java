/*
 * Toggles one habit's pick when its add button is tapped. The row index comes from the tvAdd tag,
 * and the habit's Id is added to selectedIds with value 1, or removed if already present. Then
 * only that row is rebound.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.HabitMyself;

class HabitPickClickListener implements View.OnClickListener{
	final HabitPickAdapter adapter;
	
	HabitPickClickListener(HabitPickAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tvAdd: {
			int position = (Integer) v.getTag(R.id.tvAdd);
			if (adapter.habits != null && adapter.habits.size() > position) {
				HabitMyself habit = adapter.habits.get(position);
				if (adapter.selectedIds.get(habit.Id)==null) {
					adapter.selectedIds.put(habit.Id, 1);
				} else {
					adapter.selectedIds.remove(habit.Id);
				}
				adapter.notifyItemChanged(position);
			}
		}break;
		default:break;
		}
	}

}
