package com.torbedex.lift.view.widget.checkswipe;

/** Called after each layout pass of a CheckSwipeLayout. */
public interface OnLayoutListener {
	void onLayout(CheckSwipeLayout layout);
}
