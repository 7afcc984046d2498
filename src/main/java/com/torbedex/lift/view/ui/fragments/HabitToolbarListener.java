/*
 * Dispatches clicks on the participation screen's header controls by view id: group name, group
 * panel, group editing, edit-order toggle, create and remind. Most branches flip fragment flags
 * such as expanded and editMode, then ask the fragment to animate, reload or redraw. Leaving edit
 * mode also saves the habit order if it changed.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.ui.activity.AddLiftActivity;
import com.torbedex.lift.view.ui.activity.GroupingEditActivity;
import com.torbedex.lift.view.ui.activity.MainHomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class HabitToolbarListener implements View.OnClickListener {

	final ParticipationFragment owner;

	HabitToolbarListener(ParticipationFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvName:
			owner.expanded = !owner.expanded;
			owner.animateLayout(true);
			// The group index is stored as a tag under the same id; tapping the current group only
			// toggles the panel without reloading.
			int group = (Integer) v.getTag(R.id.tvName);
			if (owner.groupIndex != group) {
				owner.groupIndex = group;
				owner.loadHabitsForGroup(group);
				owner.updateTitle(group);
				owner.refreshList();
				owner.updateEmptyState();
			}
			break;
		case R.id.frameLayout:
		case R.id.linearLayout1:
			if (!owner.checkLogin()) {
				break;
			}
			owner.expanded = !owner.expanded;
			owner.animateLayout(true);
			// Opening the panel closes any open swipe row, while closing the panel leaves the row
			// as it is.
			if (owner.habitAdapter != null
					&& owner.habitAdapter.isSwipeOpened() && owner.expanded) {
				owner.habitAdapter.closeSwipe();
			}
			break;
		case R.id.tvEdit:
			// 按下编辑 时
			owner.expanded = !owner.expanded;
			owner.animateLayout(false);
			owner.openActivity(GroupingEditActivity.class, 46, (byte) 2);
			break;
		case R.id.btnTopLeftBtn:
			if (!owner.checkLogin()) {
				break;
			}
			owner.editMode = !owner.editMode;
			owner.updateEditButtons();
			owner.updateEmptyState();
			// The order is saved only when leaving edit mode after a change: through
			// saveHabitOrder when logged in, and otherwise by turning on the current sort flag.
			if (owner.orderChanged && !owner.editMode) {
				ArrayList<HabitMyself> listOrder = owner.getHabitOrder();
				MainHomeActivity.setHabitOrder(listOrder);
				if (owner.activity.isLogin()) {
					owner.saveHabitOrder(listOrder);
				} else {
					HabitManager.getInstance().setCurrentSortEnabled(
							owner.activity, true);
				}
			}
			if (owner.editMode && owner.habitAdapter != null
					&& owner.habitAdapter.isSwipeOpened()) {
				owner.habitAdapter.closeSwipe();
			}
			// The flag is cleared on every toggle, so entering edit mode always starts with no
			// pending order change.
			owner.orderChanged = false;
			owner.refreshList();
			MobclickAgent.onEvent(owner.activity, owner.editMode ? "Participate-ClickEdit" : "Participate-ClickFinish");
			break;
		case R.id.btnTopRightBtn:
			owner.openActivity(AddLiftActivity.class);
			if (owner.habitAdapter != null && owner.habitAdapter.isSwipeOpened()) {
				owner.habitAdapter.closeSwipe();
			}
			if (owner.editMode) {
				owner.editMode = false;
				owner.refreshList();
			}
			owner.updateEditButtons();
			MobclickAgent.onEvent(owner.activity, "Participate-ClickOnTheCreate");
			break;
		case R.id.tvRemind:
			if (owner.checkLogin() && !owner.activity.remindEnabled) {
				owner.activity.showRemind(true);
			}
			break;
		}
	}

}
