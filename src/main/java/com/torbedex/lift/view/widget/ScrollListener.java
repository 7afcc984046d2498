package com.torbedex.lift.view.widget;

/** Told how a scrolling view moves. */
public interface ScrollListener {
	void onScrolled(float deltaX, float deltaY, int direction);

	void onScrollChanged(int scrollX, int scrollY);
}
