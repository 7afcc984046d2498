/*
 * Receives the users who checked in today for a habit and passes them to the activity's
 * showProfiles, together with the dot sizes that IntroduceAvatarLayoutListener measured. A null,
 * failed or value-less reply, and any status other than parsed, draws nothing.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.ITodayCompletedUserRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class IntroduceAvatarHandler extends GsonHttpResponseHandler {
    /**
     * Kept to reach the activity. The three dot sizes come from the layout pass that sent the
     * request and are carried here until the asynchronous reply arrives.
     */
    final IntroduceAvatarLayoutListener parent;
    final int dotRadius;
    final int dotMargin;
    final int dotHeight;

    IntroduceAvatarHandler(IntroduceAvatarLayoutListener parent, Class cls, int dotRadius, int dotMargin, int dotHeight) {
        super(cls);
        this.parent = parent;
        this.dotRadius = dotRadius;
        this.dotMargin = dotMargin;
        this.dotHeight = dotHeight;
    }

    public void handleResponse(String requestName, int statusCode,
                               ITodayCompletedUserRes response, String encoding) {
        switch (statusCode) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess() || response.Value == null) {
                    break;
                }

                parent.activity.showProfiles(response.Value.value, dotRadius, dotMargin, dotHeight);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActionMsg(String requestName, int statusCode,
                            Object response, String encoding) {
        handleResponse(requestName, statusCode,
                (ITodayCompletedUserRes) response, encoding);
    }
}
