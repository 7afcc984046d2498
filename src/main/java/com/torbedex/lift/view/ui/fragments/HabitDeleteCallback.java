/*
 * Removal callback from the habit adapter: removes the row from the drag list view and logs an
 * analytics event for the deletion.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.view.adapter.OnRemoveListener;
import com.umeng.analytics.MobclickAgent;

class HabitDeleteCallback implements OnRemoveListener {

	final ParticipationFragment owner;

	HabitDeleteCallback(ParticipationFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRemove(int which) {
		owner.dragListView.removeItem(which);

		MobclickAgent.onEvent(
				owner.activity.getApplicationContext(),
				"Participate-DeleteTheHabit");
	}

}
