/*
 * Receives the user's personal achievement figures for AchievementActivity. A parsed, successful
 * reply is stored in activity.personalInfo, then shown and used to set up the progress views.
 * Every outcome closes the progress dialog and clears activity.personalRequest.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IAchievePersonalRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class AchievementPersonalHandler extends GsonHttpResponseHandler {
    final AchievementActivity activity;

    AchievementPersonalHandler(AchievementActivity achievementactivity, Class resClass) {
        super(resClass);
        activity = achievementactivity;
    }

    public void handleResponse(String messageKey, int rescode,
                                  IAchievePersonalRes response, String extras) {

        switch (rescode) {
            case CODE_PARSED:
                if (response != null && response
                        .isSuccess()) {
                    // personalInfo is assigned before showPersonalInfo and initProgress run, and
                    // the count and percent animators also read it.
                    activity.personalInfo = response.Value;
                    activity.showPersonalInfo();
                    activity.initProgress();
                }
                break;
            // Result codes other than CODE_PARSED go to showResponseError. A parsed reply whose
            // isSuccess is false changes nothing on screen.
            default:
                activity.showResponseError(response);
                break;
        }
        activity.dismissProgressDialog();
        activity.personalRequest = null;
    }

    @Override
    public void onActionMsg(String messageKey, int rescode, Object response,
                               String extras) {

        handleResponse(messageKey, rescode, (IAchievePersonalRes) response,
                extras);
    }
}
