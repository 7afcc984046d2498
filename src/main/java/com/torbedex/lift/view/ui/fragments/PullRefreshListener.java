/*
 * Starts a full reload of AnnotationFragment's list when a pull-to-refresh is triggered, logging
 * an analytics event first.
 */
package com.torbedex.lift.view.ui.fragments;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

class PullRefreshListener implements OnLoadListener<ListView> {

	final AnnotationFragment fragment;

	PullRefreshListener(AnnotationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		MobclickAgent.onEvent(fragment.activity, "Home-TheDrop-DownRefreshOperation");
		// Clearing reachedEnd before the null-id load lets paging resume once the fresh first page
		// arrives.
		fragment.reachedEnd = false;
		fragment.loadAnnotations(null);
	}
}
