/*
 * Updates the pull header's last-refresh time when the user pulls from the top of the annotation
 * list.
 */
package com.torbedex.lift.view.ui.fragments;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class PullEventListener implements OnRefreshListener<ListView> {
	final AnnotationFragment fragment;

	PullEventListener(AnnotationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView, LoadingLayout state, RefreshMode direction) {
		// Pulls from the end are ignored; lastRequestTime stays 0 until the handler records a
		// successful load.
		if (direction == RefreshMode.PULL_FROM_START) {
			//设置上次刷新时间
			fragment.listView.setLastUpdateTime(fragment.lastRequestTime);
		}
	}
}
