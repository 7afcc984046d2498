/*
 * Handles taps on the message-detail screen for squareInfo: back, the follow list, replying,
 * praising, loading more comments and the poster's profile. Reply and praise require login, and
 * the poster's profile is handed over through TransientStore key 9.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.nineoldandroids.animation.ObjectAnimator;

class MsgDetailClickListener implements View.OnClickListener {

    final MsgDetailActivity activity;

    MsgDetailClickListener(MsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg: {
                activity.onBackPressed();
            }
            break;
            case R.id.relativeLayout1: {
                // Opens FollowActivity with Action 2 and the post's GenId as FriendID. squareInfo
                // has to be non-null here, because this path does not check it.
                Bundle extras = new Bundle();
                extras.putInt("Action",
                        2);
                extras.putString("FriendID",
                        activity.squareInfo.GenId);
                activity.openActivity(FollowActivity.class, extras, (byte) 2);
            }
            break;
            case R.id.relativeLayout3: {
                // relativeLayout3 and tvReply behave the same way, opening reply input with -1
                // instead of a comment index.
                if (activity.checkLogin()) {
                    activity.showReplyInput(-1);
                }
            }
            break;
            case R.id.tvReply: {
                // 回复
                if (activity.checkLogin()) {
                    activity.showReplyInput(-1);
                }
            }
            break;
            case R.id.tvPraise: {
                // 点赞
                if (activity.checkLogin()) {
                    // IsPraise 1 sends 4. Any other value sends 1 and scales the view from 1.0 to
                    // 1.3 and back on both axes over 1000 ms.
                    if (activity.squareInfo.IsPraise == 1) {
                        activity.reportComment(4);
                    } else {
                        activity.reportComment(1);
                        ObjectAnimator
                                .ofFloat(v, "scaleX", 1.0F, 1.3F, 1.0F)
                                .setDuration(1000).start();
                        ObjectAnimator
                                .ofFloat(v, "scaleY", 1.0F, 1.3F, 1.0F)
                                .setDuration(1000).start();
                    }
                }
            }
            break;
            case R.id.tvMore: {
                // 加载更多
                int startRow = 0;
                // Paging starts from the last loaded comment's Row. For example, a last comment
                // with Row 20 gives loadMoreComments(20); with no comments or a null last entry,
                // it starts from 0.
                if ((activity.squareInfo.CommentList != null)
                        && (activity.squareInfo.CommentList.size() > 0)) {
                    CommentObj lastObj = activity.squareInfo.CommentList.get(activity.squareInfo.CommentList
                            .size() - 1);
                    if (lastObj != null) {
                        startRow = lastObj.Row;
                    }
                }
                activity.loadMoreComments(startRow);
            }
            break;
            case R.id.ivAvatar: {
                // 查看头像
                if ((activity.squareInfo != null)
                        && (!activity.squareInfo.GenUser.equals(UserSession.getInstance().getUserId()))) {
                    activity.friendInfo = FriendUserBasicInfo
                            .createFriendUser(activity.squareInfo);
                    TransientStore.put(9, activity.friendInfo);
                    activity.openActivity(PersonalInfoActivity.class,
                            9);
                }
            }
            break;
        }
    }
}
