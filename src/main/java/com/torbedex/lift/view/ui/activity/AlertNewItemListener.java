/*
 * Handles clicks inside a habit's alarm list: opening AlertSetActivity to add (request 42) or edit
 * (request 41) an alarm, deleting by position, and toggling an alarm on or off. Row positions
 * travel as Integer tags stored under the clicked view's own id. A toggle is persisted through
 * HabitAlarmDao, and HabitManager is then told whether the habit still has a reminder.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.adapter.AlarmItemClickListener;
import com.torbedex.lift.view.model.HabitManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class AlertNewItemListener implements AlarmItemClickListener {
	final AlertNewActivity activity;

	AlertNewItemListener(AlertNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v) {
		switch (v.getId()) {
		case R.id.tvAdd:
			Bundle addExtras = new Bundle();
			addExtras.putString("HabitId", activity.habitId);
			addExtras.putString("HabitName", activity.habitName);
			activity.openActivity(AlertSetActivity.class, addExtras,
					42);
			break;
		case R.id.tvDel:
			// The tag must hold an Integer position, or the cast fails.
			int position1 = (Integer) v.getTag(R.id.tvDel);
			activity.deleteAlarm(position1);
			break;
		case R.id.switchOn:
			int position = (Integer) v.getTag(R.id.switchOn);
			Alarm alarm = activity.alarmAdapter.getAlarm(position);
			if (alarm != null) {
				alarm.toggleEnabled();
				boolean isOn = alarm.isEnabled();
				v.setSelected(isOn);
				// Only the enabled field is written, after the in-memory toggle, so the stored
				// alarm matches what the switch now shows.
				HabitAlarmDao.updateAlarmField(activity.getApplicationContext(), alarm, "enabled");
				if (isOn) {
					MobclickAgent.onEvent(activity, "IntroduceHabits-OpenToRemind");
					// Enabling any single alarm is enough to mark the habit with reminder flag 1.
					HabitManager.getInstance().setAlarm(activity.getApplicationContext(), activity.habitId, 1);
				} else {
					MobclickAgent.onEvent(activity, "IntroduceHabits-CloseToRemind");
					// The habit stays marked as reminded while any of its alarms is still enabled
					ArrayList<Alarm> alarmList = activity.alarmAdapter.getAlarms();
					boolean hasEnabled = Alarm.hasEnabled(alarmList);
					HabitManager.getInstance().setAlarm(activity.getApplicationContext(), activity.habitId, hasEnabled ? 1 : 0);
				}
			}
			break;
		case R.id.linearLayout1:
			int pos = (Integer) v.getTag(R.id.linearLayout1);
			// A tap on a swiped-open row only closes the open rows and does not open the editor.
			if (activity.alarmAdapter.isOpen(pos)) {
				activity.alarmAdapter.closeAllItems();
				return;
			}

			Alarm tmp = activity.alarmAdapter.getAlarm(pos);
			if (tmp != null) {
				// A null alarm at pos leaves editPosition unchanged and opens nothing.
				activity.editPosition = pos;
				Bundle extras = new Bundle();
				extras.putString("HabitId", activity.habitId);
				extras.putString("HabitName", activity.habitName);
				extras.putParcelable("Alarm", tmp);
				activity.openActivity(AlertSetActivity.class, extras,
						41);
				activity.alarmAdapter.closeAllItems();
			}
			break;
		}
	}
}
