package com.torbedex.lift.view.widget.pulltorefresh;

/** Called when the last item of the list scrolls into view. */
public interface LoadMoreListener {
	void onLoadMore();
}
