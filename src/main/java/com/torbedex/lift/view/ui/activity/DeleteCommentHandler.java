/*
 * On a successful delete-comment reply, removes the matching comments from the square item and
 * lowers its count by how many were removed. It then redraws the adapter and sets the activity's
 * dataChanged flag. Unparsed or failed replies change nothing.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IReplyDelRes;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 功能描述：删除评论处理器
 */
class DeleteCommentHandler extends GsonHttpResponseHandler {

    final SquareItemActivity activity;

    final SquareInfo info;

    DeleteCommentHandler(SquareItemActivity activity, Class<?> clazz, SquareInfo info) {
        super(clazz);
        this.activity = activity;
        this.info = info;
    }

    public void handleDeleteResult(String requestCode, int resultCode, IReplyDelRes entity, String msg) {
        switch (resultCode) {
            case CODE_PARSED://请求成功
                if (entity != null) {
                    if (entity.isSuccess()) {
                        // delCommentUser returns how many comments it removed. If it reports 2,
                        // CommentCount drops by 2, so the count follows the actual removal rather
                        // than assuming one.
                        int delCount = info.delCommentUser(entity.Value);
                        info.CommentCount -= delCount;
                        if (activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }

                        activity.dataChanged = true;
                    }
                }
        }
    }

    @Override
    public void onActionMsg(String requestCode, int resultCode, Object entity, String msg) {
        handleDeleteResult(requestCode, resultCode, (IReplyDelRes) entity, msg);
    }

}
