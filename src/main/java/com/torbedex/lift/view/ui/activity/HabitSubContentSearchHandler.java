package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IKeySearchRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * Handles one search page. page is the offset it was requested with, and 0 means a fresh load.
 */
class HabitSubContentSearchHandler extends GsonHttpResponseHandler {
    final HabitSubContentActivity activity;
    final int page;

    HabitSubContentSearchHandler(HabitSubContentActivity activity, Class cls, int page) {
        super(cls);
        this.activity = activity;
        this.page = page;
    }

    public void handleSearchResponse(String requestName, int statusCode,
                                     IKeySearchRes response, String encoding) {
        switch (statusCode) {
            case CODE_PARSED:
                // A failed or empty response sets reachedEnd, which stops load-more until a pull
                // refresh clears it.
                if (response == null || !response.isSuccess()
                        || response.Value == null) {
                    activity.reachedEnd = true;
                } else {
                    // 刷新成功
                    activity.lastTime = System.currentTimeMillis();
                    activity.listView.setLastUpdateTime(activity.lastTime);

                    // Offset 0 replaces the list. Any other offset appends after the existing
                    // items.
                    if (page == 0) {
                        activity.habitList.clear();
                    }

                    activity.habitList.addAll(response.Value.PageList);
                    activity.adapter.notifyDataSetChanged();

                    // Example: 20 items shown of a TotalRecord of 45 leaves reachedEnd false. At
                    // 45 it turns true and load-more stops.
                    if (activity.habitList.size() < response.Value.TotalRecord) {
                        activity.reachedEnd = false;
                    } else {
                        activity.reachedEnd = true;
                    }
                }
                break;
            default:
                break;
        }

        // Cleanup runs for every status, including unhandled ones, so the dialog and refresh
        // indicator close and listHandle is released.
        activity.dismissProgressDialog();

        activity.stopRefresh();
        activity.updateFooter();
        activity.listHandle = null;
    }

    @Override
    public void onActionMsg(String requestName, int statusCode,
                            Object response, String encoding) {
        handleSearchResponse(requestName, statusCode,
                (IKeySearchRes) response, encoding);
    }
}
