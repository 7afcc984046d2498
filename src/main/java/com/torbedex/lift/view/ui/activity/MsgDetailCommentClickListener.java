/*
 * For a tapped comment, reads the Integer index stored under view tag view_3. If isUserComment
 * returns a reply id, the user is asked to confirm deleting it; otherwise reply input opens for
 * that index.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class MsgDetailCommentClickListener implements View.OnClickListener {

    final MsgDetailActivity activity;

    MsgDetailCommentClickListener(MsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag(R.id.view_3);
        String replyId = activity.squareInfo.isUserComment(index);
        if (replyId != null) {
            activity.confirmDeleteReply(activity.squareInfo, replyId);
        } else {
            activity.showReplyInput(index);
        }
    }
}
