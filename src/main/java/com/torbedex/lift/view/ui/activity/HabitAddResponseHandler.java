/*
 * Finishes a habit request made from SearchForActivity and applies the result to one habit row.
 * The progress dialog and addRequest are cleared before the status is checked, so they are reset
 * even when the reply is not parsed or did not succeed. On success, action 1 sets the row to
 * status 3, adds one to JoinCount and saves the returned habit. Action 4 sets status 2, takes one
 * from JoinCount and removes the habit by Id. The list is then redrawn.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitAddResponseHandler extends GsonHttpResponseHandler {
    /**
     * Only 1 and 4 change the habit, and any other value still reaches the list redraw on success.
     */
    final int action;
    final SearchForActivity activity;
    final HabitObj habit;

    HabitAddResponseHandler(SearchForActivity searchForActivity, Class cls, int action, HabitObj habitObj) {
        super(cls);
        this.activity = searchForActivity;
        this.action = action;
        this.habit = habitObj;
    }

    public void handleResponse(String url, int statusCode, IHabitAddedRes response, String raw) {
        this.activity.dismissProgressDialog();
        this.activity.addRequest = null;
        switch (statusCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    if (this.action == 1) {
                        this.habit.HabitStatus = 3;
                        this.habit.JoinCount++;
                        HabitManager.getInstance().saveHabit(this.activity.getApplicationContext(), response.Value);
                        // A missing newhabit_setting_disabled flag counts as false. Unless the
                        // flag is set, the saved habit is put in TransientStore under key 44 and
                        // HabitSetActivity is opened.
                        if (!SettingsStore.getInstance().getBooleanOrFalse(this.activity, "newhabit_setting_disabled")) {
                            TransientStore.put(44, response.Value);
                            this.activity.openActivity(HabitSetActivity.class, (byte) 2);
                        }
                    } else if (this.action == 4) {
                        this.habit.HabitStatus = 2;
                        HabitObj habitObj = this.habit;
                        habitObj.JoinCount--;
                        HabitManager.getInstance().removeHabit(this.activity.getApplicationContext(), this.habit.Id);
                    }
                    // With a null adapter the redraw is skipped, but the habit fields above have
                    // already changed.
                    if (this.activity.adapter != null) {
                        this.activity.adapter.notifyDataSetChanged();
                        break;
                    }
                }
        }
    }

    @Override
    public void onActionMsg(String url, int statusCode, Object response, String raw) {
        handleResponse(url, statusCode, (IHabitAddedRes) response, raw);
    }
}
