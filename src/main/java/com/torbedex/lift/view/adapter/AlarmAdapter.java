/*
 * Backs a swipeable RecyclerView of alarms that is kept sorted by Alarm.timeOrder, with one extra
 * "add" row after the last alarm. Positions 0 to size-1 map to alarms and position size is the add
 * row, so the item count is always one more than the list. Adding and setting re-sort the list,
 * and each mutator calls notifyDataSetChanged, so positions stored in view tags hold only until
 * the next bind. Every row's clicks go through one shared AlarmClickListener, which forwards them
 * to the optional item listener.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.gohkd.lift.R;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

public class AlarmAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
	ArrayList<Alarm> alarms;
	AlarmItemClickListener itemListener;
	
	/**
	 * The caller's list is kept by reference and sorted in place, so the caller sees the new
	 * order; null becomes an empty list.
	 */
	public AlarmAdapter(ArrayList<Alarm> alarms) {
		this.alarms = alarms;
		if (this.alarms == null) {
			this.alarms = new ArrayList<>();
		}
		Collections.sort(this.alarms, Alarm.timeOrder);
	}
	
	/**
	 * One instance is shared by every view holder, which tag their views with positions so the
	 * item listener can tell rows and controls apart.
	 */
	View.OnClickListener clickListener = new AlarmClickListener(this);
	
	/**
	 * Only hour and minute come from the alarm, and seconds and milliseconds are zeroed. The date
	 * is whatever the shared calendar already holds, so hour 7 and minutes 5 format as
	 * 07:05:00.000 on that day.
	 */
	String formatTime(Context context, Alarm alarm) {
		calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
		calendar.set(Calendar.MINUTE, alarm.minutes);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return HabitAlarmDao.formatTime(context, calendar);
	}
	
	public Alarm removeAlarm(int position) {
		// A position at or past the end, such as the add row's, returns null and removes nothing,
		// but open swipe items are still closed and the list refreshed.
		Alarm alarm = alarms.size() > position ? alarms.remove(position) : null;
		closeAllItems();
		notifyDataSetChanged();
		return alarm;
	}
	
	public ArrayList<Alarm> getAlarms() {
		return alarms;
	}
	
	public void setAlarm(int position, Alarm alarm) {
		// The position must address an existing alarm; after the re-sort, the replaced alarm may
		// sit at a different index.
		alarms.set(position, alarm);
		Collections.sort(alarms, Alarm.timeOrder);
		notifyDataSetChanged();
	}
	
	public void addAlarm(Alarm alarm) {
		alarms.add(alarm);
		Collections.sort(alarms, Alarm.timeOrder);
		notifyDataSetChanged();
	}

	private GregorianCalendar calendar = new GregorianCalendar();
	
	public void setItemListener(AlarmItemClickListener listener) {
		itemListener = listener;
	}
	
	public Alarm getAlarm(int index) {
		// Returns null for the add row's position or any index past the end, which callers check
		// before binding.
		return alarms.size() > index ? alarms.get(index) : null;
	}
	
	@Override
	public int getItemCount() {
		return alarms.size() + 1;
	}
	
	@Override
	public long getItemId(int position) {
		// The add row always gets id 0, and alarm rows take their id from the alarm's hashCode.
		if (position == getItemCount() -1) {
			return 0;
		}
		
		Alarm alarm = getAlarm(position);
		return alarm != null ? alarm.hashCode() : 0;
	}
	
	// 0: the trailing "add" row, 1: an alarm row
	@Override
	public int getItemViewType(int position) {
		return (position == getItemCount() - 1) ? 0 : 1;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);
		if (type == 1) {
			AlarmViewHolder viewHolder = (AlarmViewHolder)holder;
			// The swipe library's item manager records this row's open or closed state for the
			// position before the data is bound.
			mItemManger.bindView(viewHolder.itemView, position);
			viewHolder.bind(position);
		} else if (type == 0) {
			((AddAlarmViewHolder)holder).bind(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			// View type 0 inflates the add row and type 1 an alarm row; any other type yields
			// null.
			return new AddAlarmViewHolder(this, LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_alert_add, parent, false));
		} else if (viewType == 1) {
			return new AlarmViewHolder(this, LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_alert_recyclerview, parent, false));
		}
		return null;
	}

}
