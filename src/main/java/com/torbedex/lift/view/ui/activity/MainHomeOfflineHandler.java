/*
 * Handles the result of uploading offline data. On success it marks habits not ready, clears
 * HabitManager's sort data, queues message 1 and shows the success toast. A parsed failure, or an
 * HTTP, parse or connect error, shows the sync-failure toast. offlineRequest is cleared and the UI
 * refreshed after every status.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.HabitManager;
import com.loopj.android.http.GsonHttpResponseHandler;

class MainHomeOfflineHandler extends GsonHttpResponseHandler {

    final MainHomeActivity activity;

    MainHomeOfflineHandler(MainHomeActivity activity, Class response) {
        super(response);
        this.activity = activity;
    }

    public void handleOfflineResult(String action, int status, BaseResponse hrs, String errorMsg) {
        switch (status) {
            case CODE_PARSED: {
                if (hrs != null && hrs.isSuccess()) {
                    activity.habitsReady = false;
                    HabitManager.getInstance().clearSortData(activity.getApplicationContext());
                    // Message 1 is queued instead of reloading here; in MainHomeHandlerCallback
                    // that code calls loadHabits(true).
                    activity.handler.sendEmptyMessage(1);
                    activity.showToast(R.string.offline_upload_succeed);
                    break;
                }
            }
            activity.showToast(R.string.sync_offline_fail);
            break;
            case CODE_HTTP_ERROR:
            case CODE_PARSE_ERROR:
            case CODE_CONNECT_ERROR: {
                activity.showToast(R.string.sync_offline_fail);
            }
            break;
        }
        activity.offlineRequest = null;
        activity.refreshUi();
    }

    @Override
    public void onActionMsg(String action, int status, Object response, String errorMsg) {
        handleOfflineResult(action, status, (BaseResponse) response, errorMsg);
    }
}
