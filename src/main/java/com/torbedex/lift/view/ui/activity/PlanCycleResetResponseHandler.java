package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * Completes one submitPlan call of action 1, 2 or 3.
 */
class PlanCycleResetResponseHandler extends GsonHttpResponseHandler {
    final PlanCycleActivity activity;
    final int action;

    PlanCycleResetResponseHandler(PlanCycleActivity activity, Class<?> c, int action) {
        super(c);
        this.activity = activity;
        this.action = action;
    }

    public void handleResponse(String token, int resCode, BaseResponse response, String message) {
        switch (resCode) {
            case 9990:
                if (response != null && response.isSuccess()) {
                    // Only action 3 shows a message here, and only on success.
                    if (action == 3) {
                        activity.isReset = true;
                        ToastUtils.showToastRes(activity, R.string.reset_the_success);
                    }
                }
                break;

            default:
                break;
        }

        // Flags are set whatever the result, so a failed request still counts as done.
        if (action == 2) {
            activity.saveRequested = true;
        } else if (action == 1) {
            this.activity.planSelected = true;
        }

        // Runs after each response, so twice when both submits were sent.
        activity. finishWithResult();
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (BaseResponse) result, msg);
    }
}
