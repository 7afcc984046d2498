/*
 * Finishes a create-habit request from SearchForActivity. The reply is used only when it is parsed
 * and successful and the activity's adapter exists. Its Id and Name are then copied into the local
 * row, the row gets status 3 and a JoinCount of 1, the list is redrawn and the returned habit is
 * saved. On every path createRequest is cleared and the progress dialog dismissed, and a failure
 * shows no error.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IHabitCreatedRes;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitCreateResponseHandler extends GsonHttpResponseHandler {
    final SearchForActivity activity;
    final HabitObj habit;

    HabitCreateResponseHandler(SearchForActivity searchForActivity, Class cls, HabitObj habitObj) {
        super(cls);
        this.activity = searchForActivity;
        this.habit = habitObj;
    }

    public void handleResponse(String url, int statusCode, IHabitCreatedRes response, String raw) {
        switch (statusCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess() && this.activity.adapter != null) {
                    HabitMyself habitMyself = response.Value;
                    // The status is set on the returned object before saveHabit, so the stored
                    // copy carries status 3 too.
                    habitMyself.HabitStatus = 3;
                    this.habit.Id = habitMyself.Id;
                    this.habit.Name = habitMyself.Name;
                    this.habit.HabitStatus = 3;
                    this.habit.JoinCount = 1;
                    this.activity.adapter.notifyDataSetChanged();
                    HabitManager.getInstance().saveHabit(this.activity.getApplicationContext(), response.Value);
                    break;
                }
        }
        this.activity.createRequest = null;
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onActionMsg(String url, int statusCode, Object response, String raw) {
        handleResponse(url, statusCode, (IHabitCreatedRes) response, raw);
    }
}
