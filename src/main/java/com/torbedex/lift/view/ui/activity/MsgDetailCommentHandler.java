/*
 * Handles the load-more-comments response. On a parsed success with a non-null Value, the comments
 * are appended to squareInfo, the comment list is rebound and resultChanged is set. Errors and
 * other statuses are ignored without any message.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IMoreCommentRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class MsgDetailCommentHandler extends GsonHttpResponseHandler {

    final MsgDetailActivity activity;

    MsgDetailCommentHandler(MsgDetailActivity activity, Class response) {
        super(response);
        this.activity = activity;
    }

    public void handleMoreCommentResult(String action, int status, IMoreCommentRes resRes,
                                        String errorMsg) {
        switch (status) {
            case CODE_PARSED: {
                if (resRes != null && resRes.isSuccess()
                        && resRes.Value != null) {
                    // bindComments and resultChanged still run when squareInfo is null, so the
                    // list is rebound even though nothing was added.
                    if (activity.squareInfo != null) {
                        activity.squareInfo.addAllComment(resRes.Value);
                    }
                    activity.bindComments();
                    activity.resultChanged = true;
                }
            }
            break;
        }
    }

    @Override
    public void onActionMsg(String action, int status, Object response, String errorMsg) {
        handleMoreCommentResult(action, status, (IMoreCommentRes) response, errorMsg);
    }
}
