/*
 * When a pull starts from the top of the list, shows the activity's stored timestamp as the last
 * update time; other refresh modes leave the label unchanged.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class CreateLiftPullDownListener implements OnRefreshListener<ListView> {
	
	final CreateLiftActivity activity;

	CreateLiftPullDownListener(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view,
			LoadingLayout footer, RefreshMode mode) {
		if (mode == RefreshMode.PULL_FROM_START) {
			// The timestamp is read at the moment of the pull, so the label shows whatever value
			// the activity holds then.
			activity.listView.setLastUpdateTime(activity.timestamp);
		}
	}

}
