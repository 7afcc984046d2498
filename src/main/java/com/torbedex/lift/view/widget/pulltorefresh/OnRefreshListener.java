package com.torbedex.lift.view.widget.pulltorefresh;

import android.view.View;

/** Told of every change of the pull header's state. */
public interface OnRefreshListener<V extends View> {
	void onRefresh(PullToRefreshBase<V> refreshView, LoadingLayout state, RefreshMode mode);
}
