/*
 * Finds a habit row's title, participation count and add button once, when onCreateViewHolder
 * builds the row, so each later bind only sets their content.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;

class HabitPickViewHolder extends RecyclerView.ViewHolder {
	public TextView title;
	public TextView countText;
	public TextView addButton;
	final HabitPickAdapter adapter;

	HabitPickViewHolder(HabitPickAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		title = (TextView) itemView.findViewById(R.id.tvTitle);
		countText = (TextView) itemView.findViewById(R.id.tvCount);
		addButton = (TextView) itemView.findViewById(R.id.tvAdd);
	}

}
