/*
 * While a user id is set, reposts the activity's check runnable to run 30 seconds later. With both
 * a positive retry count and positive max retries it always reposts; otherwise it reposts only
 * until isCheckComplete returns true.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.UserSession;

class MainHomeCheckRunnable implements Runnable {

    final MainHomeActivity activity;

    MainHomeCheckRunnable(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UserSession.getInstance().hasUserId()) {
            if ((UserSession.getInstance().getRetryCount() <= 0
                    || UserSession.getInstance().getMaxRetries() <= 0) ?
                    !activity.isCheckComplete() : true) {
                activity.handler.postDelayed(activity.checkRunnable, 30000L);
            }
        }
    }
}
