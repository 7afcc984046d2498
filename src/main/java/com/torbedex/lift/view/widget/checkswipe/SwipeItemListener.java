/*
 * Reports one row's swipe moves to the shared SwipeAdapterBase. The position can be changed so a
 * recycled row keeps the same listener.
 */
package com.torbedex.lift.view.widget.checkswipe;

/** Keeps the adapter's open rows in step with one row's swipe layout. */
public class SwipeItemListener implements SwipeListener {

	final SwipeAdapterBase manager;
	private int position;

	public SwipeItemListener(SwipeAdapterBase manager, int position) {
		this.manager = manager;
		this.position = position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onUpdate(CheckSwipeLayout layout, int left, int top) {
		// Any move off 0 marks the row open, and setOpen then closes every other bound row.
		if (left != 0)
			manager.setOpen(position, true);
	}

	@Override
	public void onRelease(CheckSwipeLayout layout, float xVelocity, float yVelocity) {
	}

	@Override
	public void onClose(CheckSwipeLayout layout) {
		// Reached through CheckSwipeLayout each time its surface lands at 0.
		manager.setOpen(position, false);
	}
}
