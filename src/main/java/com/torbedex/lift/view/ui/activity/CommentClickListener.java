/*
 * Sends a tap on a comment row either to the reply input or to delete confirmation. The row's item
 * index comes from tag R.id.view_2 and the comment index from tag R.id.view_3. Calling
 * isUserComment on that item decides which path is taken.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.SquareInfo;

import java.util.ArrayList;

/**
 * 功能描述：评论区域点击监听器
 */
class CommentClickListener implements View.OnClickListener {

    final SquareItemActivity activity;

    CommentClickListener(SquareItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag(R.id.view_2);
        int commentPos = (Integer) v.getTag(R.id.view_3);
        ArrayList<SquareInfo> items = activity.adapter.getItems();
        // An item index past the end of the adapter's list is ignored.
        if (items.size() > tag) {
            String repFirstUser = null;
            // A commentPos of -1 skips the check, so repFirstUser stays null and the input opens
            // for the item itself.
            if (-1 != commentPos) {
                repFirstUser = items.get(tag).isUserComment(commentPos);//回复
            }
            if (null == repFirstUser) {//回复别人
                activity.showCommentInput(tag, commentPos);
            } else {//回复自己
                activity.confirmDeleteComment(items.get(tag), repFirstUser);
            }
        }
    }

}
