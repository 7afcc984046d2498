package com.torbedex.lift.view.widget.checkswipe;

/** Told how the surface of a CheckSwipeLayout moves. */
public interface SwipeListener {
	/** The surface moved to (left, top). */
	void onUpdate(CheckSwipeLayout layout, int left, int top);

	/** The finger let go of the surface, which then slides closed or open (see CheckSwipeLayout). */
	void onRelease(CheckSwipeLayout layout, float xVelocity, float yVelocity);

	/** The surface is back at its closed place. */
	void onClose(CheckSwipeLayout layout);
}
