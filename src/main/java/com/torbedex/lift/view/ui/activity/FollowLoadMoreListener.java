package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.bean.FollowInfo;
import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

class FollowLoadMoreListener implements LoadMoreListener {
	
	final FollowActivity activity;

	FollowLoadMoreListener(FollowActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onLoadMore() {
		// reachedEnd stays true after a short page, so paging stops until a pull-up clears it.
		if(activity.reachedEnd || activity.adapter == null || activity.followList.size() == 0) return;
		
		// The last entry's Id is the cursor, and a non-null key makes the response append.
		FollowInfo last = activity.followList.get(activity.followList.size() - 1);
		activity.loadFollowList(last.Id, false);
	}
}
