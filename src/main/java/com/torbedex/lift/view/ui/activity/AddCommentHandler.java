/*
 * Handles the parsed reply to an add-comment request for the square item held since construction.
 * The library calls onActionMsg, which casts the entity and passes it to handleAddComment. When
 * the result is CODE_PARSED and isSuccess() holds, that method adds the comment to the item,
 * raises its count, redraws the shared adapter and sets the activity's dataChanged flag. Any other
 * outcome changes nothing.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 功能描述：添加评论处理器
 */
class AddCommentHandler extends GsonHttpResponseHandler {

    final SquareItemActivity activity;

    final SquareInfo info;

    final String content;

    final CommentObj comment;

    AddCommentHandler(SquareItemActivity activity, Class<?> clazz, SquareInfo info, String content, CommentObj comment) {
        super(clazz);
        this.activity = activity;
        this.info = info;
        this.content = content;
        this.comment = comment;
    }

    public void handleAddComment(String requestCode, int resultCode, IPromptRes entity, String msg) {
        switch (resultCode) {
            case CODE_PARSED://请求成功
                if (entity != null) {
                    if (entity.isSuccess()) {
                        // The server's returned Value is stored together with the typed text and
                        // the comment being answered.
                        info.addCommentUser(content, comment, entity.Value);
                        // The count is raised here by exactly one, independent of what
                        // addCommentUser did.
                        info.CommentCount++;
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
        handleAddComment(requestCode, resultCode, (IPromptRes) entity, msg);
    }

}
