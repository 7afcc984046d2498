/*
 * Binds the trailing "add" row of the alarm list. It tags the text view with its position, sends
 * clicks to the adapter's shared listener, and shows the icon only while the adapter holds no
 * alarms.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;

class AddAlarmViewHolder extends RecyclerView.ViewHolder {
	TextView addView;
	ImageView iconView;
	final AlarmAdapter adapter;
	public AddAlarmViewHolder(AlarmAdapter owner, View convertView) {
		super(convertView);
		this.adapter = owner;
		addView = (TextView)itemView.findViewById(R.id.tvAdd);
		iconView = (ImageView)itemView.findViewById(R.id.ivIcon);
	}
	
	public void bind(int index) {
		// The position is stored under the view's own id as the key, so the shared listener can
		// tell the add row from other controls; here it always equals alarms.size().
		addView.setTag(R.id.tvAdd, index);
		addView.setOnClickListener(adapter.clickListener);
		iconView.setVisibility(adapter.alarms.size() == 0 ? View.VISIBLE : View.GONE);
	}
}
