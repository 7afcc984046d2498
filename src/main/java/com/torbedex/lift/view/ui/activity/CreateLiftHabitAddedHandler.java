/*
 * Handles the server reply to following (action 1) or unfollowing (action 4) a habit from the
 * create screen. On success it updates the habit's HabitStatus and JoinCount, brings HabitManager
 * in line, and refreshes the selected view; following may also open HabitSetActivity. Whatever the
 * status code, it then dismisses the progress dialog and clears the activity's addRequest.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.loopj.android.http.GsonHttpResponseHandler;

class CreateLiftHabitAddedHandler extends GsonHttpResponseHandler {
	
	final CreateLiftActivity activity;
	final int action;	// 1关注训练 4取消关注训练
	final HabitObj habit;

	CreateLiftHabitAddedHandler(CreateLiftActivity owner, Class<?> klass, int action, HabitObj habit) {
		super(klass);
		
		this.activity = owner;
		this.action = action;
		this.habit = habit;
	}
	
	public void handleHabitAdded(String url, int statusCode, IHabitAddedRes response, String error) {
		switch (statusCode) {
		case CODE_PARSED:
			if (response != null && response.isSuccess()) {
				if (action == 1) {
					habit.HabitStatus = 3;
					habit.JoinCount++;
					
					HabitManager.getInstance().loadFromEntity(activity.getApplicationContext(), response.Value);
					
					// HabitSetActivity opens only when the setting "newhabit_setting_disabled" is
					// false or missing, and the new entity is handed over under TransientStore key
					// 44 before the activity starts.
					if (!SettingsStore.getInstance().getBooleanOrFalse(activity, "newhabit_setting_disabled")) {
						TransientStore.put(44, response.Value);
						activity.openActivity(HabitSetActivity.class, (byte) 2);
					}
				} else if (action == 4) {
					habit.HabitStatus = 2;
					habit.JoinCount--;
					
					HabitManager.getInstance().removeHabit(activity.getApplicationContext(), habit.Id);
				}
				
				activity.refreshSelectedView();
			}
			break;
		}
		
		activity.dismissProgressDialog();
		activity.addRequest = null;
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response,
			String error) {
		handleHabitAdded(url, statusCode, (IHabitAddedRes)response, error);
	}
}
