/*
 * Finishes a plan submission from PlanCycleActivity. Action 1 follows a week change, action 2 a
 * day wheel change and action 3 a reset. A successful week or wheel submission sets its matching
 * flag and calls finishWithResult. A successful reset sets isReset and shows a toast.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.loopj.android.http.GsonHttpResponseHandler;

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
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    // Only a reset reacts inside the switch; actions 1 and 2 are handled after it.
                    if (action == 3) {
                        activity.isReset = true;
                        ToastUtils.showToastRes(activity, R.string.reset_the_success);
                    }
                }
                break;

            default:
                break;
        }

        // Flags are set only when the request succeeded. A failure closes the dialog and shows the
        // server's error, or the connection error when there is no response.
        boolean success = resCode == CODE_PARSED && response != null && response.isSuccess();
        // Action 3 skips this block, so a reset reaches finishWithResult whether or not it
        // succeeded.
        if ((action == 1 || action == 2) && !success) {
            activity.dismissProgressDialog();
            if (response == null) {
                ToastUtils.showToastRes(activity, R.string.connect_error);
            } else {
                activity.showResponseError(response);
            }
            return;
        }
        // When both parts were submitted, each response takes this path and calls finishWithResult
        // on its own.
        if (action == 2) {
            activity.saveRequested = true;
        } else if (action == 1) {
            this.activity.planSelected = true;
        }

        activity. finishWithResult();
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (BaseResponse) result, msg);
    }
}
