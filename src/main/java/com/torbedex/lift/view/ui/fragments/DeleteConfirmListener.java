/*
 * Confirm button of the habit delete dialog. It deletes the habit through removeHabit when logged
 * in and through deleteHabitById otherwise, then drops the row from the adapter and updates the
 * empty state.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import com.torbedex.lift.view.model.bean.HabitMyself;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final HabitItemListener outer;
	final int position;

	DeleteConfirmListener(HabitItemListener o, int pos) {
		outer = o;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		HabitMyself habit = outer.outer.habitAdapter.getHabit(position);
		// The position is resolved again at confirm time, and a null habit ends the call without
		// changes.
		if (habit == null) {
			return;
		}
		if (outer.outer.activity.isLogin()) {
			outer.outer.removeHabit(habit);
		} else {
			outer.outer.deleteHabitById(habit.Id);
		}
		outer.outer.habitAdapter.removeHabit(position);
		outer.outer.updateEmptyState();
	}

}
