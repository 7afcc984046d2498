/*
 * Handles the alarm editor's clicks: back, save, opening the time picker, toggling repeat days and
 * choosing a reminder action. A save returns the edited alarm to the caller as the Parcelable
 * extra "Alarm" with result 999. It does so only when at least one repeat day is set; otherwise a
 * dialog asks for one.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.gohkd.lift.R;

class AlertSetClickListener implements View.OnClickListener {
	final AlertSetActivity activity;
	
	AlertSetClickListener(AlertSetActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		case R.id.btnTopRightBtn:
			if (activity.alarm != null) {
				// An alarm with no repeat days is never returned; the prompt's button only
				// dismisses the prompt.
				if (!activity.alarm.hasRepeatDays()) {
					new AlertDialog.Builder(activity)
							.setTitle(R.string.propmt)
							.setMessage(R.string.prompt_remind_cycle_not_empty)
							.setPositiveButton(R.string.confirm,
									new AlertSetDialogDismissListener(this)).create().show();
				} else {
					// The remark is copied from the input only at save time, so typing alone never
					// changes the alarm.
					activity.alarm.remark = activity.remarkInput.getText().toString();
					Intent intent = new Intent();
					intent.putExtra("Alarm", activity.alarm);
					activity.setResult(999, intent);
					activity.onBackPressed();
				}
			}
			break;
		case R.id.tvTime:
			activity.showTimePicker();
			break;
		case R.id.tvDay:
			int day = (Integer) v.getTag(R.id.tvDay);
			if (activity.alarm != null) {
				// Flips the tapped day, so a set day becomes unset and an unset one becomes set,
				// then redraws the day row.
				if (activity.alarm.isDaySet(day)) {
					activity.alarm.setDay(day, false);
				} else {
					activity.alarm.setDay(day, true);
				}
				activity.refreshDays();
			}
			break;
		case R.id.tvRemind:
			int position = (Integer) v.getTag(R.id.tvRemind);
			// The tag position indexes alertActs; the chosen act is stored on the alarm and
			// applied, then the remind views are redrawn.
			activity.alarm.alertAct = activity.alertActs[position];
			activity.applyAlertAct(activity.alarm.alertAct);
			activity.refreshRemindViews();
			break;
		}
	}
}
