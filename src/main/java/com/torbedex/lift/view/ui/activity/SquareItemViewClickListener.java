/*
 * Handles taps on controls inside square list rows, plus the back button. Each row control carries
 * its row index as a tag keyed by its own view id. Every row branch checks that index against the
 * adapter's item list before using it. The branches toggle likes, open a user profile, open the
 * follow list and load more comments.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

/**
 * 功能描述：控件点击监听器
 */
class SquareItemViewClickListener implements View.OnClickListener {

    final SquareItemActivity activity;

    SquareItemViewClickListener(SquareItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.tvPraise: {//点赞或取消点赞
                int tag = (Integer) v.getTag(R.id.tvPraise);
                // Liking needs a user id. Without one, the login screen opens instead.
                if (UserSession.getInstance().hasUserId()) {
                    ArrayList<SquareInfo> items = activity.adapter.getItems();
                    if (items.size() > tag) {
                        SquareInfo squareInfo = items.get(tag);
                        if (squareInfo.IsPraise == 1) {
                            // An item already liked sends type 4 and any other item sends type 1;
                            // these are the codes PraiseHandler treats as unlike and like.
                            activity.submitSquareAction(squareInfo, 4, squareInfo.GenId);
                        } else {
                            activity.submitSquareAction(squareInfo, 1, squareInfo.GenId);
                            // Only a new like plays this animation. The view scales to 1.3 and
                            // back on both axes over 1000 ms, with the two animators running
                            // together.
                            ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.3f, 1.0f).setDuration(1000);
                            ObjectAnimator oa1_1 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.3f, 1.0f).setDuration(1000);
                            oa1.start();
                            oa1_1.start();
                        }
                    }
                } else {
                    activity.openActivity(LoginActivity.class);
                }
            }
            break;
            case R.id.ivAvatar: {//头像点击
                int tag = (Integer) v.getTag(R.id.ivAvatar);
                ArrayList<SquareInfo> items = activity.adapter.getItems();
                if (items.size() > tag) {
                    SquareInfo info = items.get(tag);
                    // Tapping your own avatar does nothing. Otherwise the profile object goes into
                    // TransientStore under key 9, the key then passed to openActivity.
                    if ((null != info) && !info.GenUser.equals(UserSession.getInstance().getUserId())) {
                        activity.friendUserInfo = FriendUserBasicInfo.createFriendUser(info);
                        TransientStore.put(9, activity.friendUserInfo);
                        activity.openActivity(PersonalInfoActivity.class, 9);
                    }
                }

            }
            break;
            case R.id.relativeLayout1: {
                int tag = (Integer) v.getTag(R.id.relativeLayout1);
                ArrayList<SquareInfo> items = activity.adapter.getItems();
                if (items.size() > tag) {
                    SquareInfo squareInfo = items.get(tag);
                    Bundle bundle = new Bundle();
                    // Opens FollowActivity with Action 2 and the item's GenId under FriendID.
                    bundle.putInt("Action", 2);
                    bundle.putString("FriendID", squareInfo.GenId);
                    activity.openActivity(FollowActivity.class, bundle, (byte) 2);
                }
            }
            break;
            case R.id.tvMore: {
                int tag = (Integer) v.getTag(R.id.tvMore);
                ArrayList<SquareInfo> items = activity.adapter.getItems();
                if (items.size() > tag) {
                    SquareInfo info = items.get(tag);
                    // row stays 0 when the item has no comments or its last comment is null.
                    // Otherwise the Row of the last loaded comment is passed: for example, a last
                    // comment with Row 10 gives 10.
                    int row = 0;
                    if ((null != info.CommentList) && (info.CommentList.size() > 0)) {
                        CommentObj commentObj = info.CommentList.get(info.CommentList.size() - 1);
                        if (null != commentObj) {
                            row = commentObj.Row;
                        }
                    }
                    activity.loadComments(info, row);
                }
            }
            break;
        }
    }

}
