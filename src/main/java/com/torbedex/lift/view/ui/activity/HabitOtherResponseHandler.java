/*
 * Reloads the habits list on PersonalInfoActivity, then opens the record page that was waiting on
 * it. On success habits is replaced with the server's list, the adapter is given that list, and
 * openRecordPage is retried with targetDate. PersonalInfoActionListener asks for this data when
 * openRecordPage first fails.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IHabitOtherRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitOtherResponseHandler extends GsonHttpResponseHandler {
    final PersonalInfoActivity activity;
    final String targetDate;

    HabitOtherResponseHandler(PersonalInfoActivity activity, Class<?> c, String targetDate) {
        super(c);
        this.activity = activity;
        this.targetDate = targetDate;
    }

    public void handleResponse(String token, int resCode, IHabitOtherRes response,
                               String message) {
        switch (resCode) {
            case CODE_PARSED:
                // A missing adapter is treated as an error too, so nothing is stored when the list
                // cannot be shown.
                if (response == null || !response.isSuccess() || activity.adapter == null) {
                    activity. showResponseError(response);
                } else {
                    // loadedFlags[1] marks the habits as fetched even if response.Value is null,
                    // which leaves an empty list.
                    activity.loadedFlags[1] = true;
                    activity.habits.clear();
                    if (response.Value != null) {
                        activity.habits.addAll(response.Value);
                    }
                    activity.adapter.setHabits(activity.habits, false);
                    activity.updateLoadState();
                    activity.openRecordPage(targetDate);
                }
                break;

            default:
                break;
        }
        // The request slot and the progress dialog are cleared for every result code.
        activity.otherHabitRequest = null;
        activity.dismissProgressDialog();
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (IHabitOtherRes) result, msg);
    }
}
