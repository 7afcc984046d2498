/*
 * Handles the server reply to joining or leaving a habit from the sub-content list. On a parsed
 * success it updates the in-memory habit's status and join count, saves or removes the habit
 * through HabitManager, and refreshes the list adapter. A join also opens HabitSetActivity unless
 * the newhabit_setting_disabled setting is true. Whatever the outcome, the progress dialog closes
 * and the activity's addHandle is cleared.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitSubContentJoinHandler extends GsonHttpResponseHandler {
    final HabitSubContentActivity activity;
    /**
     * 1 selects the join path and 4 the leave path; any other value changes no data and only
     * refreshes the list.
     */
    final int action;
    final HabitObj habit;

    HabitSubContentJoinHandler(HabitSubContentActivity activity, Class cls, int action, HabitObj habit) {
        super(cls);
        this.activity = activity;
        this.action = action;
        this.habit = habit;
    }

    public void handleResponse(String requestName, int statusCode,
                               IHabitAddedRes response, String encoding) {
        switch (statusCode) {
            case CODE_PARSED:
                // A null or unsuccessful reply skips every model change but still reaches the
                // cleanup after the switch.
                if (response == null || !response.isSuccess()) {
                    break;
                }

                if (action == 1) {
                    // 参与
                    habit.HabitStatus = 3;
                    habit.JoinCount++;
                    // The record the server returned is saved, not the local habit object that was
                    // just changed.
                    HabitManager.getInstance().saveHabit(activity.getApplicationContext(), response.Value);
                    if (!SettingsStore
                            .getInstance().getBooleanOrFalse(activity,
                                    "newhabit_setting_disabled")) {
                        TransientStore.put(
                                44,
                                response.Value);
                        activity.openActivity(HabitSetActivity.class,
                                (byte) 2);

                    }
                } else if (action == 4) {
                    // 退出
                    habit.HabitStatus = 2;
                    habit.JoinCount--;
                    // The habit is removed by its Id, so the local object stays in habitList with
                    // its status and count updated for the adapter to redraw.
                    HabitManager.getInstance().removeHabit(activity.getApplicationContext(), habit.Id);

                }

                activity.adapter.notifyDataSetChanged();

                break;

            default:
                break;
        }

        // This runs for every status, including unparsed ones, so the dialog never stays open
        // after a reply.
        activity.dismissProgressDialog();
        activity.addHandle = null;
    }

    @Override
    public void onActionMsg(String requestName, int statusCode,
                            Object response, String encoding) {
        handleResponse(requestName, statusCode, (IHabitAddedRes) response,
                encoding);
    }
}
