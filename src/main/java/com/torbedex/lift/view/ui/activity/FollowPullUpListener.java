package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;

class FollowPullUpListener implements OnLoadListener<ListView> {
	
	final FollowActivity activity;

	FollowPullUpListener(FollowActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		// Clearing reachedEnd reopens paging, and a null key makes the response replace the list.
		activity.reachedEnd = false;
		
		activity.loadFollowList(null, false);
	}
}
