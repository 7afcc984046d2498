package com.torbedex.lift.view.widget;

/** What WheelScroller tells its wheel. */
interface ScrollCallback {
	void onStarted();

	void onScroll(int distance);

	void onFinished();

	/** Called when the scroll stops, so the wheel can snap to a whole tick. */
	void onJustify();
}
