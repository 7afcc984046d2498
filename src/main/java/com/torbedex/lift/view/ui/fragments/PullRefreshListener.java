package com.torbedex.lift.view.ui.fragments;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

class PullRefreshListener implements OnLoadListener<ListView> {

	final AnnotationFragment fragment2;

	PullRefreshListener(AnnotationFragment fragment2) {
		this.fragment2 = fragment2;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		MobclickAgent.onEvent(fragment2.activity, "Home-TheDrop-DownRefreshOperation");
		// Reset so paging works again after a reload. A null id fetches the first page, and the
		// response replaces the list.
		fragment2.reachedEnd = false;
		fragment2.loadAnnotations(null);
	}
}
