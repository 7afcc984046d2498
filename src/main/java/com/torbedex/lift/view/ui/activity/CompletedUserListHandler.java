/*
 * Applies one page of the completed-user list to the activity's adapter. A null filter clears the
 * list before adding, so the page replaces what was shown; otherwise rows are appended. The size
 * of the page decides whether paging continues. After that, for every result code, the list state
 * is refreshed and pendingRequest is cleared.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.ITodayCompletedUserRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 功能描述：今日完成用户列表处理器
 */
class CompletedUserListHandler extends GsonHttpResponseHandler {

    final TodayCompletedActivity activity;

    final String filter;

    CompletedUserListHandler(TodayCompletedActivity activity, Class<?> clazz, String filter) {
        super(clazz);
        this.activity = activity;
        this.filter = filter;
    }

    public void handleUserList(String requestCode, int resultCode, ITodayCompletedUserRes entity, String msg) {
        switch (resultCode) {
            case CODE_PARSED://请求成功
                if (entity != null) {
                    if (entity.isSuccess() && (activity.adapter != null)) {
                        if (filter == null) {
                            activity.adapter.clearItems();
                        }
                        if (entity.Value != null && entity.Value.value != null) {
                            activity.adapter.addItems(entity.Value.value);
                            // 如果数据少于15条，就不再获取更多数据了
                            activity.dataChanged = (entity.Value.value.size() >= 15) ? false : true;
                        } else {
                            // A success with no rows also ends paging.
                            activity.dataChanged = true;
                        }
                    }
                }
        }
        // This runs outside the switch, so failures reset pendingRequest too.
        activity.updateListState();
        activity.pendingRequest = null;
    }

    @Override
    public void onActionMsg(String requestCode, int resultCode, Object entity, String msg) {
        handleUserList(requestCode, resultCode, (ITodayCompletedUserRes) entity, msg);
    }

}
