/*
 * Lists the user's habits from HabitManager in a RecyclerView, each row with an add button whose
 * label shows whether the habit's Id is in selectedIds. Bound buttons carry their row index as a
 * tag and share one HabitPickClickListener. That listener toggles the Id in the map and calls
 * notifyItemChanged, so only that row rebinds. The map is kept by reference, so picks are visible
 * to whoever passed it in.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitMyself;

import java.util.ArrayList;
import java.util.HashMap;

public class HabitPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	ArrayList<HabitMyself> habits;
	// 已选中的habit list
	HashMap<String, Integer> selectedIds;
	
	private View.OnClickListener clickListener = new HabitPickClickListener(this);

	public HabitPickAdapter(Context context, HashMap<String, Integer> selectedIds) {
		this.context = context;
		// Must be non-null: onBindViewHolder reads it unchecked, although hasSelection allows
		// null.
		this.selectedIds = selectedIds;
		habits = HabitManager.getInstance().getHabits(
				context.getApplicationContext());
	}
	
	public boolean hasSelection() {
		return selectedIds!=null && selectedIds.size()>0;
	}
	
	public HashMap<String, Integer> getSelectedIds() {
		return selectedIds;
	}
	
	@Override
	public int getItemCount() {
		return habits.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, 
			int index) {
		// An index past the list's end leaves the holder unbound.
		if (habits.size() > index) {
			HabitMyself habit = habits.get(index);
			if (null != habit) {
				HabitPickViewHolder holder = (HabitPickViewHolder) viewHolder;
				holder.title.setText(habit.Name);
				holder.countText.setText(context.getString(R.string.format_participation, habit.JoinCount));

				holder.addButton.setTag(R.id.tvAdd, index);
				holder.addButton.setOnClickListener(clickListener);
				// Any value stored for the Id marks the habit as added; the value itself is not
				// read.
				if (selectedIds.get(habit.Id) == null) {
					holder.addButton.setText(context.getString(R.string.plus_add));
					holder.addButton.setTextColor(context.getResources()
							.getColor(R.color.oneColor));
				} else {
					holder.addButton.setText(context.getString(R.string.added));
					holder.addButton.setTextColor(context.getResources()
							.getColor(R.color.fourColor));
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, 
		int arg1) {
		return new HabitPickViewHolder(this, LayoutInflater.from(
				viewGroup.getContext()).inflate(R.layout.item_create_lift,
				viewGroup, false));
	}

}
