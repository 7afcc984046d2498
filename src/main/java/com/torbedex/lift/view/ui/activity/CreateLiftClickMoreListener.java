/*
 * Requests the next page of habit search results when the more view is clicked, taking the
 * keywords from the activity's search box and using how many items are already shown as the
 * offset; an empty box shows a toast and sends no request.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;

class CreateLiftClickMoreListener implements View.OnClickListener {
	
	final CreateLiftActivity activity;

	CreateLiftClickMoreListener(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		// Same guard as load-more: nothing happens once the end is reached or with an empty list.
		if (activity.reachedEnd == true || activity.habitAdapter == null || activity.habitList == null || activity.habitList.size() == 0) {
			return;
		}
		
		String keywords = activity.searchInput.getText().toString();
		
		if (TextUtils.isEmpty(keywords)) {
			ToastUtils.showToastRes(activity, R.string.please_input_context);
		} else {
			int listCount = activity.habitList.size();
			// The selected habit counts toward the offset too, so 10 listed habits plus one
			// selected gives an offset of 11.
			if (activity.selectedHabit != null) listCount++;
			
			activity.searchHabits(keywords, listCount, false);
		}
	}
}
