/*
 * Handles the check-notification response. A parsed, successful result is passed to
 * handleCheckNotity, and any other result is ignored. Whatever the status, the check runnable is
 * then rescheduled 30 seconds later and notityRequest is cleared.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.ICheckNotityRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class MainHomeNotityHandler extends GsonHttpResponseHandler {

    final MainHomeActivity activity;

    MainHomeNotityHandler(MainHomeActivity activity, Class response) {
        super(response);
        this.activity = activity;
    }

    public void handleNotityResult(String action, int status, ICheckNotityRes result, String errorMsg) {
        switch (status) {
            case CODE_PARSED: {
                if (result != null && result.isSuccess()) {
                    activity.handleCheckNotity(result.Value);
                }
            }
            break;
        }
        // Removing the runnable first leaves this single pending post, so repeated responses do
        // not stack polls.
        activity.handler.removeCallbacks(activity.checkRunnable);
        activity.handler.postDelayed(activity.checkRunnable, 30000L);
        activity.notityRequest = null;
    }

    @Override
    public void onActionMsg(String action, int status, Object response, String errorMsg) {
        handleNotityResult(action, status, (ICheckNotityRes) response, errorMsg);
    }
}
