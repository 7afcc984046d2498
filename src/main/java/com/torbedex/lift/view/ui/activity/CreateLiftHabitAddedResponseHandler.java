/*
 * Handles the reply to creating a habit. On a parsed success the new habit's Id and Name are
 * copied into the activity's selectedHabit, which is set to status 3 with a join count of 1 and
 * redrawn. The returned habit is then saved through HabitManager. Failures show the server error
 * or a connection toast.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.loopj.android.http.GsonHttpResponseHandler;

class CreateLiftHabitAddedResponseHandler extends
		GsonHttpResponseHandler {
	final CreateLiftActivity activity;
	CreateLiftHabitAddedResponseHandler(CreateLiftActivity activity,
			Class cls) {
		super(cls);
		this.activity = activity;
	}

	public void handleResponse(String methodName, int statusCode,
			IHabitAddedRes res, String errMsg) {
		switch (statusCode) {
		case CODE_PARSED:
			if (res != null && res.isSuccess()) {
				HabitMyself habit = res.Value;
				// The returned habit is also set to status 3, so the saved copy matches the
				// selected one.
				habit.HabitStatus = 3;
				activity.selectedHabit.Id = habit.Id;
				activity.selectedHabit.Name = habit.Name;
				activity.selectedHabit.JoinCount = 1;
				activity.selectedHabit.HabitStatus = 3;
				activity.refreshSelectedView();
				HabitManager manager = HabitManager.getInstance();
				manager.saveHabit(activity.getApplicationContext(), res.Value);
			} else {
				activity.showResponseError(res);
			}
			break;
		case CODE_HTTP_ERROR:
		case CODE_CONNECT_ERROR:
			ToastUtils.showToastRes(activity, R.string.connect_error);
			break;
		}
		// Runs for every status code, so createRequest is cleared and the progress dialog closed
		// even after errors.
		activity.createRequest = null;
		activity.dismissProgressDialog();
	}

	@Override
	public void onActionMsg(String methodName, int statusCode, Object obj, String errMsg) {
		handleResponse(methodName, statusCode, (IHabitAddedRes)obj, errMsg);
	}
}
