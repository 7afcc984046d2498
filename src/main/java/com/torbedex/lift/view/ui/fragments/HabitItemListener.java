/*
 * Reacts to actions on the participation habit list: choosing a weekday, swiping to check in,
 * opening details, sharing, setting an alert and deleting. Each row action first resolves its
 * position to a habit through the adapter and returns when none is found, so a stale position does
 * nothing. The state these actions read and change, such as selectedDay, the adapter and the sort
 * comparator, lives on the outer fragment.
 */
package com.torbedex.lift.view.ui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.adapter.OnHabitActionListener;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;
import com.torbedex.lift.view.sound.SoundManager;
import com.torbedex.lift.view.ui.activity.AlertNewActivity;
import com.torbedex.lift.view.ui.activity.DroidflakesActivity;
import com.torbedex.lift.view.ui.activity.IntroduceActivity;
import com.torbedex.lift.view.ui.activity.ShareNewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/**
 * 习惯列表项交互监听
 */
class HabitItemListener implements OnHabitActionListener {

	final ParticipationFragment outer;

	HabitItemListener(ParticipationFragment outer) {
		this.outer = outer;
	}

	/**
	 * 切换选中的星期，并重新排序列表
	 * 
	 */
	@Override
	public void onDayChanged(int dayOfWeek) {
		outer.selectedDay = dayOfWeek;
		Collections.sort(outer.habitAdapter.getHabits(), outer.checkedFirstComparator);
		outer.habitAdapter.notifyDataSetChanged();
	}

	/**
	 * 对选中星期的习惯打卡
	 * 
	 */
	@Override
	public void onSwipeConfirmed(int position) {
		HabitMyself habit = outer.habitAdapter.getHabit(position);
		if (habit == null) {
			return;
		}
		SoundManager.getInstance().playCheckSound(
				outer.activity.getApplicationContext());

		// The check is made for the weekday selected in the list. Logged-in users go through
		// toggleCheck and guests through recordCheck, and both paths then call postCheck for that
		// day.
		int dayOfWeek = outer.selectedDay;
		if (outer.activity.isLogin()) {
			outer.toggleCheck(habit, dayOfWeek);
		} else {
			outer.recordCheck(dayOfWeek, habit);
		}
		// 选中的周几的，打卡
		outer.postCheck(habit, dayOfWeek);
		// When isAllChecked reports every habit done for that day, DroidflakesActivity is started
		// with enter transition 0.
		if (outer.isAllChecked(dayOfWeek)) {
			Intent intent = new Intent(outer.activity, DroidflakesActivity.class);
			outer.activity.startActivity(intent);
			ActivityTransition.applyEnterTransition(outer.activity, (byte) 0);
		}
	}

	@Override
	public void onItemClick(int position) {
		HabitMyself habit = outer.habitAdapter.getHabit(position);
		if (habit == null) {
			return;
		}
		// 传入习惯Id，时间戳，周几
		Bundle bundle = new Bundle();
		bundle.putString("Id", habit.Id);
		// NowTicks is the timestamp dayTimeMillis gives for the selected weekday, so the detail
		// screen works on that day; request code 3 marks its result.
		bundle.putLong("NowTicks", outer.dayTimeMillis(outer.selectedDay));
		bundle.putInt("selectedDay", outer.selectedDay);
		outer.openActivity(IntroduceActivity.class, bundle, 3);
		MobclickAgent.onEvent(outer.activity, "Participate-ClickIntoTheHabit");
	}

	@Override
	public void onShare(int position) {
		HabitMyself habit = outer.habitAdapter.getHabit(position);
		if (habit == null) {
			return;
		}

		// The share info is handed over through TransientStore under key 43, because the following
		// openActivity call carries no bundle.
		TransientStore.put(43, ShareBuilderInfo
				.build((byte) 5).addHabitName(habit.Name)
				.addContinuousCheck(habit.ContinuousCheck)
				.addAnnotation(habit.UserMsg));
		outer.openActivity(ShareNewActivity.class, (byte) 0);
	}

	@Override
	public void onClock(int position) {
		HabitMyself habit = outer.habitAdapter.getHabit(position);
		if (habit == null) {
			return;
		}

		Bundle data = new Bundle();
		data.putString("DetailId", habit.Id);
		data.putString("DetailName", habit.Name);
		// The habit id and name go to AlertNewActivity, and request code 5 marks its result.
		outer.openActivity(AlertNewActivity.class, data, 5, (byte) 2);
	}

	@Override
	public void onDelete(final int position) {
		HabitMyself habit = outer.habitAdapter.getHabit(position);
		if (habit == null) {
			return;
		}

		// Deletion waits for the user's choice; DeleteConfirmListener receives the position and
		// looks the habit up again when confirmed.
		AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
		builder.setTitle(R.string.propmt);
		builder.setMessage(outer.getString(R.string.format_whether_to_delete_habit,
				habit.Name));
		builder.setPositiveButton(R.string.confirm, new DeleteConfirmListener(
				this, position));
		builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(
				this));
		builder.create().show();
	}

}
