/*
 * Adds a page of further comments to one square item when the load-more reply succeeds. It then
 * redraws the list and sets the activity's dataChanged flag. onActionMsg casts the entity and
 * passes it to handleMoreComments. An unparsed or failed reply changes nothing.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IMoreCommentRes;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 功能描述：获取更多评论处理器
 */
class MoreCommentHandler extends GsonHttpResponseHandler {

    final SquareItemActivity activity;

    final SquareInfo info;

    MoreCommentHandler(SquareItemActivity activity, Class<?> clazz, SquareInfo info) {
        super(clazz);
        this.activity = activity;
        this.info = info;
    }

    public void handleMoreComments(String requestCode, int resultCode, IMoreCommentRes entity, String msg) {
        switch (resultCode) {
            case CODE_PARSED://请求成功
                if (entity != null) {
                    if (entity.isSuccess()) {
                        // A successful reply with a null Value changes nothing. Unlike the add and
                        // delete handlers, CommentCount is not touched here.
                        if (entity.Value != null) {
                            info.addAllComment(entity.Value);
                            if (activity.adapter != null) {
                                activity.adapter.notifyDataSetChanged();
                            }
                            activity.dataChanged = true;
                        }
                    }
                }
        }
    }

    @Override
    public void onActionMsg(String requestCode, int resultCode, Object entity, String msg) {
        handleMoreComments(requestCode, resultCode, (IMoreCommentRes) entity, msg);
    }

}
