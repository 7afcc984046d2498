/*
 * Merges fetched profile details into the user on PersonalInfoActivity and refreshes adapter row
 * 0.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IUserDetailRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class UserDetailResponseHandler extends GsonHttpResponseHandler {
    final PersonalInfoActivity activity;

    UserDetailResponseHandler(PersonalInfoActivity activity, Class<?> c) {
        super(c);
        this.activity = activity;
    }

    public void handleResponse(String token, int resCode, IUserDetailRes response, String message) {
        switch (resCode) {
            case CODE_PARSED:
                // A null Value counts as a failure and leaves userDetailLoaded unchanged; failures
                // show no message.
                if (response != null && response.isSuccess() && response.Value != null) {
                    // This is set before the null check on user, so details are marked loaded even
                    // if there is no user to update.
                    activity.userDetailLoaded = true;
                    if (activity.user != null) {
                        activity.user.updateFromSerivce(response.Value);
                    }
                    if (activity.adapter != null) {
                        activity.adapter.notifyItemChanged(0);
                    }
                }
                break;

            default:
                break;
        }
        // Cleared for every result code.
        activity.userDetailRequest = null;
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (IUserDetailRes) result, msg);
    }
}
