/*
 * Opens IntroduceActivity for a tapped habit, passing its Id and the server's current time in
 * millis.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.view.model.HabitManager;

class CreateLiftItemClickListener implements AdapterView.OnItemClickListener {
	
	final CreateLiftActivity activity;

	CreateLiftItemClickListener(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.habitAdapter == null || activity.habitList == null || activity.habitList.size() == 0) return;

		// Positions are shifted by one, so position 1 maps to habitList index 0, and a tap at
		// position 0 or past the end of the list is ignored.
		int index = position - 1;
		if (index < 0 || index >= activity.habitList.size()) return;
		Bundle data = new Bundle();
		data.putString("Id", activity.habitList.get(index).Id);
		data.putLong("NowTicks", HabitManager.getInstance().getServerNowMillis());
		activity.openActivity(IntroduceActivity.class, data, 3);
	}

}
