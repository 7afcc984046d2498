/*
 * Stores one page of habit records on PersonalInfoActivity and tracks whether more pages remain. A
 * null queryKey means a first load and clears the list; otherwise the page is appended after the
 * existing records.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IHabitRecordRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitRecordResponseHandler extends GsonHttpResponseHandler {
    final PersonalInfoActivity activity;
    final String queryKey;

    HabitRecordResponseHandler(PersonalInfoActivity activity, Class<?> c, String queryKey) {
        super(c);
        this.activity = activity;
        this.queryKey = queryKey;
    }

    public void handleResponse(String token, int resCode, IHabitRecordRes response,
                               String message) {
        switch (resCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    if (queryKey == null) {
                        activity.records.clear();
                    }
                    if (response.Value != null && activity.adapter != null) {
                        // fewer than a full page of 15 means everything is loaded
                        activity.loadedFlags[0] = response.Value.size() < 15;
                        activity.records.addAll(response.Value);
                        activity.adapter.setRecords(activity.records, false);
                    } else {
                        // A null page, or no adapter to show it, counts as fully loaded, so paging
                        // stops.
                        activity.loadedFlags[0] = true;
                    }
                }
                break;

            default:
                break;
        }
        // Both steps run for every result code, so the request slot is freed and the load state is
        // updated even after a failure.
        activity.recordRequest = null;
        activity.updateLoadState();
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (IHabitRecordRes) result, msg);
    }
}
