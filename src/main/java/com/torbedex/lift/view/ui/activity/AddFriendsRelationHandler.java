/*
 * Handles the server reply to a follow or unfollow request sent from AddFriendsActivity. A parsed
 * successful reply updates the relation stored in one FollowInfo and refreshes the list, and a
 * failed one shows the error. Every reply then clears the activity's pending request and reports
 * it finished.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class AddFriendsRelationHandler extends GsonHttpResponseHandler {

    final AddFriendsActivity activity;
    final int actionType;
    final FollowInfo info;

    AddFriendsRelationHandler(AddFriendsActivity addFriendsActivity, Class clazz, int actionType, FollowInfo info) {
        super(clazz);
        activity = addFriendsActivity;
        this.actionType = actionType;
        this.info = info;
    }

    /**
     * Status codes other than CODE_PARSED skip the switch but still reach the cleanup below, so
     * the activity is released on every outcome.
     */
    public void handleResponse(String tag, int statusCode, BaseResponse response, String responseStr) {
        switch (statusCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    // action 1 follows, action 4 unfollows
                    if (actionType == 1) {
                        info.Relation = 1;
                    } else if (actionType == 4) {
                        info.Relation = 0;
                    }
                    // Any other action type leaves Relation unchanged but still refreshes the
                    // list.
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    activity.showResponseError(response);
                }
                break;
        }
        activity.pendingRequest = null;
        activity.onRequestFinished();
    }

    @Override
    public void onActionMsg(String tag, int statusCode, Object response, String responseStr) {
        handleResponse(tag, statusCode, (BaseResponse) response, responseStr);
    }
}
