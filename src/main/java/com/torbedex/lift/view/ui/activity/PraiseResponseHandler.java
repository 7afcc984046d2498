/*
 * Applies a like or unlike result to the squareInfo of MsgDetailActivity. Action 4 clears
 * IsPraise, lowers PraiseCount and removes the praise user, and action 1 does the reverse. Both
 * redraw the praise row.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.loopj.android.http.GsonHttpResponseHandler;

class PraiseResponseHandler extends GsonHttpResponseHandler {
    final MsgDetailActivity activity;
    final int action;

    PraiseResponseHandler(MsgDetailActivity activity, Class<?> c, int action) {
        super(c);
        this.activity = activity;
        this.action = action;
    }

    public void handleResponse(String token, int resCode, BaseResponse response, String message) {
        switch (resCode) {
            case CODE_PARSED:
                // Failures, unparsed results and a null squareInfo are ignored without a message.
                if (response != null && response.isSuccess() && activity.squareInfo != null) {
                    if (action == 4) {
                        activity.squareInfo.IsPraise = 0;
                        activity.squareInfo.PraiseCount--;
                        activity.squareInfo.delPraiseUser();
                        activity.bindPraise();
                    } else if (action == 1) {
                        activity.squareInfo.IsPraise = 1;
                        activity.squareInfo.PraiseCount++;
                        activity.squareInfo.insertPraiseUser();
                        activity.bindPraise();
                    }
                    // This is set for any successful action, including codes other than 1 and 4,
                    // which change nothing else.
                    activity.resultChanged = true;
                }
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
