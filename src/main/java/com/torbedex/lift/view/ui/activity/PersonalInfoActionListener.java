/*
 * Handles taps from the personal info list of PersonalInfoActivity: following, the two follow-list
 * counters, the avatar, tab changes and taps on list items. Most actions first check that user or
 * adapter exists and do nothing otherwise. Item taps use cached or already loaded data first. When
 * that data is missing they fall back to a server request, and the response handlers later open
 * the same screens.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.adapter.PersonalListener;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.HabitRecord;
import com.umeng.analytics.MobclickAgent;

class PersonalInfoActionListener implements PersonalListener {
    final PersonalInfoActivity activity;

    PersonalInfoActionListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClicked() {
        // checkLogin runs first, so user is checked only after login passes.
        if (!activity.checkLogin() || activity.user == null) {
            return;
        }
        // 4 asks to unfollow and 1 asks to follow; FollowResponseHandler uses the same codes to
        // update Relation.
        int relation = activity.user.isFollow() ? 4 : 1;
        activity.requestFollow(relation);
    }

    @Override
    public void onStatClicked(int type) {
        if (activity.user == null) {
            return;
        }
        switch (type) {
            case 0: {
                // Types 0 and 1 both open FollowActivity for this user with request code 2,
                // differing only in the Action value.
                Bundle bundle = new Bundle();
                bundle.putInt("Action", 0);
                bundle.putString("FriendID", activity.user.UserId);
                activity.openActivity(FollowActivity.class, bundle, (byte) 2);
            }
            break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("Action", 1);
                bundle.putString("FriendID", activity.user.UserId);
                activity.openActivity(FollowActivity.class, bundle, (byte) 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAvatarClicked(View view) {
        // The tap is logged before the checks, so it is counted even when there is no photo to
        // show.
        MobclickAgent.onEvent(activity, "PersonalCenter-ClickOnThePicture");
        if (activity.user == null || TextUtils.isEmpty(activity.user.Photo)) {
            return;
        }
        TouchImageViewActivity.launch(activity, view, activity.user.Photo);
    }

    @Override
    public void onAchieveClicked() {
    }

    @Override
    public void onTabSelected(int tabIndex) {
        if (activity.adapter == null) return;

        // This runs before the adapter is switched, and updateLoadState then runs for the chosen
        // tab.
        activity.loadMoreIfNeeded();
        if (tabIndex == 1) {
            activity.adapter.setHabits(activity.habits, true);
        } else if (tabIndex == 0) {
            activity.adapter.setRecords(activity.records, true);
        }

        activity.updateLoadState();
    }

    @Override
    public void onHabitClicked(int position) {
        // Acts only on tab 0, where the adapter holds records. A square already cached in
        // squareInfos is passed through TransientStore key 8. Otherwise the square is fetched, and
        // SquareSingleResponseHandler caches and opens it.
        if (activity.adapter != null && activity.adapter.getTabIndex() == 0) {
            HabitRecord record = activity.adapter.getRecord(position);
            if (activity.squareInfos.get(record.Id) != null) {
                TransientStore.put(8, activity.squareInfos.get(record.Id));
                activity.openActivity(MsgDetailActivity.class, 8);
            } else {
                activity.requestSquare(record.Id);
            }
        }
    }

    @Override
    public void onRecordClicked(int position) {
        // Acts only on tab 1, where the adapter holds habits.
        if (activity.adapter == null || activity.user == null ||
                activity.adapter.getTabIndex() != 1) {
            return;
        }

        HabitMyself habit = activity.adapter.getHabit(position);
        if (habit == null) return;

        // If the record page cannot be opened yet, the habit's data is requested, and
        // HabitOtherResponseHandler retries openRecordPage after the load.
        if (!activity.openRecordPage(habit.Id)) {
            activity.requestOtherHabit(habit.Id);
        }
    }
}
