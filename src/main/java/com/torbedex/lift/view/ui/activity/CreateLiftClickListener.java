/*
 * Dispatches the habit creation screen's clicks: back, per-row actions by position tag, submitting
 * the selected habit, and opening IntroduceActivity for it. Analytics events are logged for back
 * and submit.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.HabitManager;
import com.umeng.analytics.MobclickAgent;

class CreateLiftClickListener implements View.OnClickListener {
	final CreateLiftActivity activity;

	CreateLiftClickListener(CreateLiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			MobclickAgent.onEvent(activity, "Home-ClickOnTheCreate-Return");
			break;
		case R.id.tvAdd:
			int position = (Integer) v.getTag(R.id.tvAdd);
			activity.onHabitAction(position);
			break;
		case R.id.view_1:
			activity.submitSelected();
			MobclickAgent.onEvent(activity, "Home-Create-ClickOnTheCreate");
			break;
		case R.id.relativeLayout1:
			// Only a selected habit with HabitStatus 2 or 3 opens the introduction, with the
			// server's current time passed as NowTicks and request code 3.
			if (activity.selectedHabit != null
					&& (activity.selectedHabit.HabitStatus == 3 || activity.selectedHabit.HabitStatus == 2)) {
				Bundle bundle = new Bundle();
				bundle.putString("Id", activity.selectedHabit.Id);
				bundle.putLong("NowTicks", HabitManager.getInstance().getServerNowMillis());
				activity.openActivity(IntroduceActivity.class, bundle, 3);
			}
			break;
		}
	}

}
