/*
 * Reacts to pull events on the square list. Only a pull from the start sets the header's last
 * update time from the fragment's lastRefreshTicks; other modes are ignored.
 */
package com.torbedex.lift.view.ui.fragments;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class SquareRefreshListener implements OnRefreshListener<ListView> {

	final SquareFragment owner;

	SquareRefreshListener(SquareFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView, LoadingLayout layout, RefreshMode mode) {
		if (mode == RefreshMode.PULL_FROM_START) {
			owner.listView.setLastUpdateTime(owner.lastRefreshTicks);
		}
	}

}
