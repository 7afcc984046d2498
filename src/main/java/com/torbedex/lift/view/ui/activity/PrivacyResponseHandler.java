/*
 * Handles the result of saving a privacy level from PrivacySelActivity. On success it shows a
 * toast and writes the level into habitDesc, or into habitMyself when habitDesc is null. It then
 * sets result code 999 for the caller.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.loopj.android.http.GsonHttpResponseHandler;

class PrivacyResponseHandler extends GsonHttpResponseHandler {
    final PrivacySelActivity activity;
    final int privacy;

    PrivacyResponseHandler(PrivacySelActivity activity, Class<?> c, int privacy) {
        super(c);
        this.activity = activity;
        this.privacy = privacy;
    }

    public void handleResponse(String token, int resCode, BaseResponse response, String message) {
        // This runs first for every result code, so the dialog closes even when nothing else
        // happens.
        activity.dismissProgressDialog();
        switch (resCode) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess()) {
                    activity. showResponseError(response);
                } else {
                    ToastUtils.showToastRes(activity, R.string.set_success);
                    if (activity.habitDesc != null) {
                        activity.habitDesc.Privacy = privacy;
                    } else if (activity.habitMyself != null) {
                        activity.habitMyself.Privacy = privacy;
                    }
                    activity.setResult(999);
                }
                // A parsed reply leaves the screen whether it succeeded or not, while other result
                // codes keep the screen open.
                activity.onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (BaseResponse) result, msg);
    }
}
