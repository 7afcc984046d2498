/*
 * Loads the habit description for the introduction screen. A parsed success stores response.Value
 * as habitDesc and then redraws the UI and shows the description; a null or failed reply goes to
 * showResponseError.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IHabitDescRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class IntroduceHabitDescHandler extends GsonHttpResponseHandler {
    final IntroduceActivity activity;

    IntroduceHabitDescHandler(IntroduceActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    public void handleResponse(String requestName, int statusCode,
                               IHabitDescRes response, String encoding) {
        switch (statusCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    // Assigned first, so the activity already holds the new description when the
                    // two calls after it run.
                    activity.habitDesc = response.Value;
                    activity.refreshUi();
                    activity.showDescription();
                } else {
                    activity.showResponseError(response);
                }
                break;

            default:
                break;
        }

        // The dialog closes for any status, including statuses this switch does not handle.
        activity.dismissProgressDialog();
    }

    @Override
    public void onActionMsg(String requestName, int statusCode,
                            Object response, String encoding) {
        handleResponse(requestName, statusCode, (IHabitDescRes) response,
                encoding);
    }
}
