/*
 * Applies the result of a follow or unfollow request to the user on PersonalInfoActivity.
 * PersonalInfoActionListener sends relation 4 when the user is already followed and 1 otherwise.
 * On success this handler updates Relation and NegativeCount to match and refreshes adapter row 0.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.loopj.android.http.GsonHttpResponseHandler;

class FollowResponseHandler extends GsonHttpResponseHandler {
    final PersonalInfoActivity activity;
    final int relation;

    FollowResponseHandler(PersonalInfoActivity activity, Class<?> c, int relation) {
        super(c);
        this.activity = activity;
        this.relation = relation;
    }

    public void handleResponse(String token, int resCode, BaseResponse response, String message) {
        switch (resCode) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess()) {
                    activity. showResponseError(response);
                } else {
                    if (relation == 1) {
                        activity.user.Relation = 1;
                        activity.user.NegativeCount = Math.max(0, ++activity.user.NegativeCount);
                    } else if (relation == 4) {
                        activity.user.Relation = 0;
                        // The pre-decrement writes the field, and the clamp stores it back at or
                        // above zero: unfollowing at a count of 0 gives -1, which is stored as 0.
                        activity.user.NegativeCount = Math.max(0, --activity.user.NegativeCount);
                    }
                    if (activity.adapter != null) {
                        activity.adapter.notifyItemChanged(0);
                    }
                }
                break;

            default:
                break;
        }
        // These two steps run for every result code, so the dialog always closes and habitRequest
        // is always cleared.
        activity.dismissProgressDialog();
        activity.habitRequest = null;
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (BaseResponse) result, msg);
    }
}
