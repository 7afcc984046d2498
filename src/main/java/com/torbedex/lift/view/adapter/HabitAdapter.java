/*
 * Lists habits with a title, a participation count and a status button. The holder is cached on
 * each recycled row, and every status button shares the listener given at construction. Each
 * button is tagged with its position so the listener can find the habit. getItem returns null and
 * every id is 0.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.HabitObj;

import java.util.ArrayList;

public class HabitAdapter extends BaseAdapter {
	/**
	 * Held by reference and not null-checked, so it must be set before getCount is called.
	 */
	private ArrayList<HabitObj> habits;
	private LayoutInflater inflater;
	private Context context;
	private View.OnClickListener clickListener;

	public HabitAdapter(Context context, ArrayList<HabitObj> habits,
			View.OnClickListener listener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.habits = habits;
		this.clickListener = listener;
	}

	/**
	 * Status 1 shows the create text and 2 the add text, both in oneColor; any other value, such
	 * as 0 or 3, shows the added text in fourColor.
	 */
	private void setStatusText(TextView textView, int status) {
        if(status == 1){
            textView.setText(context.getString(R.string.create));
            textView.setTextColor(context.getResources().getColor(R.color.oneColor));
        }else if(status == 2) {
            textView.setText(context.getString(R.string.plus_add));
            textView.setTextColor(context.getResources().getColor(R.color.oneColor));
        }else{
            textView.setText(context.getString(R.string.added));
            textView.setTextColor(context.getResources().getColor(R.color.fourColor));
        }
	}

	@Override
	public int getCount() {
		return habits.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HabitViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new HabitViewHolder(this);
			convertView = inflater.inflate(R.layout.item_create_lift, null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tvTitle);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.tvCount);
			viewHolder.addView = (TextView) convertView
					.findViewById(R.id.tvAdd);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HabitViewHolder) convertView.getTag();
		}
		
		// Guards against positions past the end, and a null entry leaves the recycled row
		// unchanged.
		if (position <habits.size()) {
			HabitObj habitObj = habits.get(position);
			if (habitObj != null) {
				viewHolder.titleView.setText(habitObj.Name);
				viewHolder.countView.setText(context.getString(
						R.string.format_participation, habitObj.JoinCount));
				// The tag key is the button's id and the value is the row position, which the
				// shared listener reads to find the habit.
				viewHolder.addView.setTag(R.id.tvAdd, position);
				viewHolder.addView.setOnClickListener(clickListener);
				// Text and color are set on every bind because a recycled button may have shown
				// another status.
				this.setStatusText(viewHolder.addView, habitObj.HabitStatus);
			}
			
		}

		return convertView;
	}

}
