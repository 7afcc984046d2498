/*
 * Handles the server reply to posting a comment on a square post. When the reply parses and
 * reports success, the comment text and CommentObj are added to the SquareInfo together with the
 * returned Value. The comment count then goes up by one, and the fragment's list is redrawn.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class CommentResponseHandler extends GsonHttpResponseHandler {
    final CommentObj comment;
    final String content;
    final SquareInfo info;
    final SquareFragment fragment;

    CommentResponseHandler(SquareFragment fragment, Class responseClass, SquareInfo info, String content, CommentObj comment) {
        super(responseClass);
        this.fragment = fragment;
        this.info = info;
        this.content = content;
        this.comment = comment;
    }

    @Override
    public void onActionMsg(String methodName, int promptCode, Object rsp,
            String promptMessage) {
        // Casts to IPromptRes, so the class passed to the constructor must produce that type.
        this.onCommentAdded(methodName, promptCode, (IPromptRes) rsp, promptMessage);
    }

    public void onCommentAdded(String methodName, int promptCode, IPromptRes response, String promptMessage) {
        switch (promptCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    this.info.addCommentUser(this.content, this.comment, response.Value);
                    SquareInfo squareInfo = this.info;
                    squareInfo.CommentCount++;
                    // The SquareInfo is updated even when the adapter is null; only the redraw is
                    // skipped.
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
