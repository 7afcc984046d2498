/*
 * Handles the reply to a follow or unfollow request for one completed-habit user. On success,
 * Relation is set from the action and the adapter is redrawn. A failed or missing body is reported
 * through showResponseError. In every case the activity's requestHandle is then cleared and its
 * progress dialog dismissed.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.bean.CompletedHabitUserInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 功能描述：关注处理器
 */
class FollowHandler extends GsonHttpResponseHandler {

    final TodayCompletedActivity activity;

    final int action;

    final CompletedHabitUserInfo info;

    FollowHandler(TodayCompletedActivity activity, Class<?> clazz, int action, CompletedHabitUserInfo info) {
        super(clazz);
        this.activity = activity;
        this.action = action;
        this.info = info;
    }

    public void handleFollowResult(String requestCode, int resultCode, BaseResponse entity, String msg) {
        switch (resultCode) {
            case CODE_PARSED://请求成功
                if (entity != null) {
                    if (entity.isSuccess()) {
                        // Any action other than 1 or 4 leaves Relation unchanged but still redraws
                        // the list.
                        if (action == 1) { // 增加关注
                            info.Relation = 1;
                        } else if (action == 4) {// 取消关注
                            info.Relation = 0;
                        }
                        if (activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    } else {
                        activity.showResponseError(entity);
                    }
                } else {
                    // entity is null on this path, so showResponseError receives null.
                    activity.showResponseError(entity);
                }
        }
        // This runs for every result code, so a reply that was not parsed also ends the busy
        // state.
        activity.requestHandle = null;
        activity.dismissProgressDialog();
    }

    @Override
    public void onActionMsg(String requestCode, int resultCode, Object entity, String msg) {
        handleFollowResult(requestCode, resultCode, (BaseResponse) entity, msg);
    }

}
