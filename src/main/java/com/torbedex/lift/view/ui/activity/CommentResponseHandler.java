/*
 * Applies the server's answer to a posted comment or reply to MsgDetailActivity. onActionMsg casts
 * the parsed result and hands it to handleResponse. On success, handleResponse records the new
 * comment in the shared squareInfo, raises its comment count and redraws the comment list.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.loopj.android.http.GsonHttpResponseHandler;

class CommentResponseHandler extends GsonHttpResponseHandler {
    final MsgDetailActivity activity;
    final String replyTo;
    final CommentObj comment;

    CommentResponseHandler(MsgDetailActivity activity, Class<?> c, String replyTo,
                                  CommentObj comment) {
        super(c);
        this.activity = activity;
        this.replyTo = replyTo;
        this.comment = comment;
    }

    /**
     * Only CODE_PARSED is acted on; any other result code is dropped without a message.
     */
    public void handleResponse(String token, int resCode, IPromptRes response, String message) {
        switch (resCode) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess()) {
                    activity. showResponseError(response);
                } else {
                    if (activity.squareInfo != null) {
                        // response.Value is stored together with the reply target and the comment
                        // captured at construction.
                        activity.squareInfo.addCommentUser(replyTo, comment, response.Value);
                        activity.squareInfo.CommentCount++;
                    }
                    // The list is rebound even when squareInfo is null, and resultChanged is set
                    // on every success.
                    activity.bindComments();
                    activity.resultChanged = true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (IPromptRes) result, msg);
    }
}
