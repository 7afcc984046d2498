package com.torbedex.lift.view.widget.pulltorefresh;

import android.view.View;

/** Called once a pull is released past the threshold: the list should reload. */
public interface OnLoadListener<V extends View> {
	void onRefresh(PullToRefreshBase<V> refreshView);
}
