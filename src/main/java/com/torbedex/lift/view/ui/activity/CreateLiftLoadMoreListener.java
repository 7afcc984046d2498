/*
 * Loads the next page of habit search results when the list reaches its load-more point, using the
 * search box text as keywords; an empty box shows a toast and sends no request.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

class CreateLiftLoadMoreListener implements LoadMoreListener {
	
	final CreateLiftActivity activity;

	CreateLiftLoadMoreListener(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onLoadMore() {
		// Ignored once the end is reached or when there is nothing listed to page after.
		if (activity.reachedEnd == true || activity.habitAdapter == null || activity.habitList == null || activity.habitList.size() == 0) {
			return;
		}
		
		String keywords = activity.searchInput.getText().toString();
		
		if (TextUtils.isEmpty(keywords)) {
			ToastUtils.showToastRes(activity, R.string.please_input_context);
		} else {
			int listCount = activity.habitList.size();
			// The selected habit counts toward the offset, so 20 listed habits with one selected
			// request results from 21.
			if (activity.selectedHabit != null) listCount++;
			
			activity.searchHabits(keywords, listCount, false);
		}
	}
}
