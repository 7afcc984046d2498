/*
 * Caches a habit row's title, count and status button views as the row's tag for HabitAdapter.
 */
package com.torbedex.lift.view.adapter;

import android.widget.TextView;

class HabitViewHolder {
	public TextView titleView;
	public TextView countView;
	public TextView addView;
	final HabitAdapter adapter;
	HabitViewHolder(HabitAdapter owner) {
		this.adapter = owner;
	}
}
