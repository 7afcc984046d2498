/*
 * Handles clicks on the today-completed screen. It covers three cases: back, the follow toggle on
 * a row, and a row tap that opens another user's profile. Row positions are read from view tags
 * keyed by the same id as the clicked view.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.CompletedHabitUserInfo;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;

/**
 * 功能描述：今日完成页面点击监听器
 */
class CompletedClickListener implements View.OnClickListener {

    final TodayCompletedActivity activity;

    CompletedClickListener(TodayCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:// back
                activity.onBackPressed();
                break;
            case R.id.tvAdd: {// 增加关注、取消关注
                // Following needs a login, and when checkLogin is false nothing is sent.
                if (activity.checkLogin()) {
                    int position = (Integer) v.getTag(R.id.tvAdd);
                    CompletedHabitUserInfo item = activity.adapter.getItem(position);
                    if (null != item) {
                        // A user already followed gets action 4 and any other user gets action 1.
                        // After the server succeeds, FollowHandler maps 1 to Relation 1 and 4 to
                        // Relation 0.
                        activity.followUser(item, item.isFollow() ? 4 : 1);
                    }
                }
            }
            break;
            case R.id.relativeLayout1: {
                if (null != activity.adapter) {
                    int tag = (Integer) v.getTag(R.id.relativeLayout1);
                    CompletedHabitUserInfo info = activity.adapter.getItem(tag);
                    // Tapping your own row does nothing, and info.UserId is dereferenced here.
                    if ((null != info) && !info.UserId.equals(UserSession.getInstance().getUserId())) {
                        activity.friendUserInfo = FriendUserBasicInfo.createFriendUser(info);
                        // The profile object is placed in TransientStore under key 9, the same key
                        // then passed to openActivity.
                        TransientStore.put(9, activity.friendUserInfo);
                        activity.openActivity(PersonalInfoActivity.class, 9);
                    }
                }
            }
            break;
        }
    }

}
