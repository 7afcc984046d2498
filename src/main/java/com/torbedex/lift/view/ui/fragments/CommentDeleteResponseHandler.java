/*
 * Handles the server reply to deleting a comment on a square post. On a parsed, successful reply
 * it removes the matching comment users from the SquareInfo and lowers its comment count by the
 * number removed. It then redraws the fragment's list.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IReplyDelRes;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class CommentDeleteResponseHandler extends GsonHttpResponseHandler {
    final SquareInfo info;
    final SquareFragment fragment;

    CommentDeleteResponseHandler(SquareFragment fragment, Class responseClass, SquareInfo info) {
        super(responseClass);
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onActionMsg(String methodName, int promptCode, Object rsp,
            String promptMessage) {
        this.onCommentDeleted(methodName, promptCode, (IReplyDelRes) rsp, promptMessage);
    }

    public void onCommentDeleted(String methodName, int promptCode, IReplyDelRes response, String promptMessage) {
        // Any other prompt code, and any reply that is not a success, changes nothing and shows no
        // error.
        switch (promptCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    int count = this.info.delCommentUser(response.Value);
                    // delCommentUser returns how many entries it removed; for example, 2 removed
                    // lowers CommentCount from 5 to 3.
                    this.info.CommentCount -= count;
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
