/*
 * Reacts to taps in the personal-center list. Stat cells open the follow screen or the user info
 * screen, the avatar opens the picture chooser, and tab changes swap the adapter between records
 * and habits. Item taps open the lift-recording screen for the chosen habit. Most actions go
 * through the fragment's checkLogin and proceed only when it returns true. The avatar instead
 * checks for a user id and shows a not-logged-in toast when there is none.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.adapter.PersonalListener;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.HabitRecord;
import com.torbedex.lift.view.ui.activity.AchieveMedalScheActivity;
import com.torbedex.lift.view.ui.activity.FollowActivity;
import com.torbedex.lift.view.ui.activity.RecordLiftActivity;
import com.torbedex.lift.view.ui.activity.UserInfoActivity;
import com.umeng.analytics.MobclickAgent;

class PersonalCenterClickListener implements PersonalListener {
	final PersonalFragment owner;

	PersonalCenterClickListener(PersonalFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFollowClicked() {
	}

	@Override
	public void onStatClicked(int position) {
		switch (position) {
		case 0:
			// Positions 0 and 1 open the same follow screen and differ only in the Action value
			// they pass, 0 or 1.
			Bundle bundle = new Bundle();
			bundle.putInt("Action", 0);
			owner.openActivity(FollowActivity.class, bundle, (byte) 2);
			return;
		case 1:
			Bundle fansBundle = new Bundle();
			fansBundle.putInt("Action", 1);
			owner.openActivity(FollowActivity.class, fansBundle, (byte) 2);
			return;
		case 2:
			if (owner.checkLogin()) {
				owner.openActivity(UserInfoActivity.class);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAvatarClicked(View view) {
		MobclickAgent.onEvent(owner.activity, "PersonalCenter-ClickOnThePicture");
		if (!UserSession.getInstance().hasUserId()) {
			ToastUtils.showToastRes(owner.activity, R.string.not_login);
		}
		else {
			owner.showPictureChooser();
		}
	}

	@Override
	public void onAchieveClicked() {
		if (owner.checkLogin()) {
			owner.openActivity(AchieveMedalScheActivity.class);
		}
	}

	@Override
	public void onTabSelected(int tab) {
		if (owner.checkLogin() && owner.adapter != null) {
			// Tab 1 shows habits and tab 0 records. Any other tab still runs prepareListSwitch and
			// updateListState but sets no list.
			owner.prepareListSwitch();
			if (tab == 1) {
				owner.adapter.setHabits(owner.habits, true);
			} else if (tab == 0) {
				owner.adapter.setRecords(owner.records, true);
			}
			owner.updateListState();
		}
	}

	@Override
	public void onHabitClicked(int position) {
		// Items are handled only on tab 0. The tapped record is mapped back to its habit through
		// DetailId, and a missing habit shows the not-found notice instead of opening the screen.
		if (owner.adapter == null || owner.activity == null || owner.adapter.getTabIndex() != 0) {
			return;
		}
		HabitRecord record = owner.adapter.getRecord(position);
		if (record != null) {
			HabitMyself habit = owner.findHabit(record.DetailId);
			if (habit == null) {
				owner.activity.showHabitNotFound(true);
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("HabitMyself", habit);
			owner.openActivity(RecordLiftActivity.class, bundle);
		}
	}

	@Override
	public void onRecordClicked(int position) {
		// No tab check is made here, and a null habit at the position is ignored.
		if (owner.adapter != null) {
			HabitMyself habit = owner.adapter.getHabit(position);
			if (habit != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("HabitMyself", habit);
				owner.openActivity(RecordLiftActivity.class, bundle);
			}
		}
	}
}
