/*
 * Binds one alarm row: the formatted time, the repeat description and the switch state. It tags
 * the delete control, the row container and the switch with the row position, each under its own
 * id as the key. All three use the adapter's shared click listener, so one handler can tell which
 * control on which row was tapped.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.gohkd.lift.R;
import com.torbedex.lift.utils.alarm.Alarm;

class AlarmViewHolder extends RecyclerView.ViewHolder {
	final AlarmAdapter adapter;
	ImageView switchView;
	TextView timeView;
	TextView deleteView;
	TextView dayView;
	SwipeLayout swipeLayout;
	LinearLayout container;
	public AlarmViewHolder(AlarmAdapter owner, View convertView) {
		super(convertView);
		this.adapter = owner;
		container = (LinearLayout)convertView.findViewById(R.id.linearLayout1);
		swipeLayout = (SwipeLayout)convertView.findViewById(R.id.swipe);
		switchView = (ImageView)convertView.findViewById(R.id.switchOn);
		deleteView = (TextView)convertView.findViewById(R.id.tvDel);
		timeView = (TextView)convertView.findViewById(R.id.tvTime);
		dayView = (TextView)convertView.findViewById(R.id.tvDay);
	}
	
	public void bind(int index) {
		Alarm alarm = adapter.getAlarm(index);
		// Null when the index is past the end, in which case the recycled views keep their
		// previous content.
		if (alarm != null) {
			timeView.setText(adapter.formatTime(timeView.getContext(), alarm));
			dayView.setText(alarm.getRepeatDescription(dayView.getContext()));
			deleteView.setTag(R.id.tvDel, index);
			deleteView.setOnClickListener(adapter.clickListener);
			container.setTag(R.id.linearLayout1, index);
			container.setOnClickListener(adapter.clickListener);
			// The selected state only mirrors isEnabled; toggling is left to the shared click
			// listener, which finds the row through the switch's tag.
			switchView.setSelected(alarm.isEnabled());
			switchView.setOnClickListener(adapter.clickListener);
			switchView.setTag(R.id.switchOn, index);
		}
	}
}
