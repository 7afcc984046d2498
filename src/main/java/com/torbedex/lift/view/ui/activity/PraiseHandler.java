/*
 * Applies a like or unlike to a square item after the server confirms it. praiseType 1 sets
 * IsPraise to 1, adds one to PraiseCount and inserts the liker; type 4 reverses all three. For any
 * successful reply, of any type, the adapter is then redrawn and dataChanged is set.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 功能描述：处理点赞或取消点赞请求
 */
class PraiseHandler extends GsonHttpResponseHandler {

    final SquareItemActivity activity;

    final int praiseType;

    final SquareInfo info;

    PraiseHandler(SquareItemActivity activity, Class<?> clazz, int praiseType, SquareInfo info) {
        super(clazz);
        this.activity = activity;
        this.praiseType = praiseType;
        this.info = info;
    }

    public void handlePraiseResult(String requestCode, int resultCode, BaseResponse entity, String msg) {
        switch (resultCode) {
            case CODE_PARSED://请求成功
                if (entity != null) {
                    if (entity.isSuccess()) {
                        // For example, an item with PraiseCount 5 and IsPraise 1 becomes 4 and 0
                        // after an unlike. The click listener sends 4 when IsPraise is already 1.
                        if (praiseType == 4) {// 取消点赞
                            info.IsPraise = 0;
                            info.PraiseCount--;
                            info.delPraiseUser();
                        } else if (praiseType == 1) {// 点赞
                            info.IsPraise = 1;
                            info.PraiseCount++;
                            info.insertPraiseUser();
                        }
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
        handlePraiseResult(requestCode, resultCode, (BaseResponse) entity, msg);
    }

}
