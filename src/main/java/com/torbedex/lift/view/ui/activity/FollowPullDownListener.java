/*
 * When a pull starts from the top, labels the list with lastTime, the time of the last successful
 * follow list load; other modes leave the label as it is.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class FollowPullDownListener implements OnRefreshListener<ListView> {
	
	final FollowActivity activity;

	FollowPullDownListener(FollowActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view,
			LoadingLayout footer, RefreshMode mode) {
		if (mode == RefreshMode.PULL_FROM_START) {
			activity.listView.setLastUpdateTime(activity.lastTime);
		}
	}
}
