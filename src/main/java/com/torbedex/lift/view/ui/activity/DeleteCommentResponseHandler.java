/*
 * Applies a successful comment deletion to the SquareInfo given at construction and redraws the
 * comments of MsgDetailActivity. Failures and unparsed results are ignored without a message.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IReplyDelRes;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class DeleteCommentResponseHandler extends GsonHttpResponseHandler {
    final MsgDetailActivity activity;
    final SquareInfo square;

    DeleteCommentResponseHandler(MsgDetailActivity activity, Class<?> c, SquareInfo square) {
        super(c);
        this.activity = activity;
        this.square = square;
    }

    public void handleResponse(String token, int resCode, IReplyDelRes response, String message) {
        switch (resCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    // delCommentUser returns how many entries it removed for response.Value, and
                    // CommentCount drops by that number; a return of 3 lowers the count by 3.
                    int count = square.delCommentUser(response.Value);
                    square.CommentCount -= count;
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
        handleResponse(token, resCode, (IReplyDelRes) result, msg);
    }
}
