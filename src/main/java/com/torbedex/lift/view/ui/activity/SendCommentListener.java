/*
 * Send button of the comment popup. It reads the text and sends it either as a comment on the
 * square item at position or as a reply to one of that item's comments, then closes the popup.
 * Both indexes are fixed when the listener is built.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.torbedex.lift.view.model.bean.SquareInfo;

/**
 * 功能描述：发送评论监听器
 */
class SendCommentListener implements View.OnClickListener {

    final SquareItemActivity activity;

    final EditText editText;

    final int position;

    final int commentPosition;

    SendCommentListener(SquareItemActivity activity, EditText editText, int position, int commentPosition) {
        this.activity = activity;
        this.editText = editText;
        this.position = position;
        this.commentPosition = commentPosition;
    }

    @Override
    public void onClick(View v) {
        String content = editText.getText().toString();
        // Empty text returns early and leaves the popup open.
        if (0 == content.length()) {
            return;
        }

        if (activity.squareInfos.size() > position) {
            SquareInfo squareInfo = activity.squareInfos.get(position);
            // -1 means there is no target comment, so null is passed as the comment being
            // answered.
            if (-1 == commentPosition) {// 发送评论给动态
                activity.sendComment(squareInfo, null, content);
            } else {// 发送评论给评论
                // A comment index past the end of CommentList sends nothing, but the popup still
                // closes.
                if ((null != squareInfo.CommentList) && (squareInfo.CommentList.size() > commentPosition)) {
                    activity.sendComment(squareInfo, squareInfo.CommentList.get(commentPosition), content);
                }
            }
        }

        if (null != activity.popupWindow) {
            activity.popupWindow.dismiss();
        }
    }

}
