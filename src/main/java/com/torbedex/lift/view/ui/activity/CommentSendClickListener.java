/*
 * Posts the text typed in the comment popup of MsgDetailActivity, either as a new comment or as a
 * reply to an existing one, then closes the popup.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.EditText;

class CommentSendClickListener implements View.OnClickListener {
    final MsgDetailActivity activity;
    final EditText input;
    final int position;

    CommentSendClickListener(MsgDetailActivity activity, EditText input, int position) {
        this.activity = activity;
        this.input = input;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String text = input.getText().toString();
        // Empty input returns here and leaves the popup open.
        if (text.length() == 0) {
            return;
        }

        // A position of -1 means no target comment. Any other value indexes
        // squareInfo.CommentList, and an index past its end sends nothing but still closes the
        // popup.
        if (-1 == position) {
            activity.replyToComment(null, text);
        } else {
            if (activity.squareInfo.CommentList != null && activity.squareInfo.CommentList.size() > position) {
                activity.replyToComment(activity.squareInfo.CommentList.get(position), text);
            }
        }

        if (activity.commentPopup != null) {
            activity.commentPopup.dismiss();
        }
    }
}
