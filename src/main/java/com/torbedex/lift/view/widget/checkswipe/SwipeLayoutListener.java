package com.torbedex.lift.view.widget.checkswipe;

/** A recycled layout laid out for a row that is not open shows closed. */
public class SwipeLayoutListener implements OnLayoutListener {

	final SwipeAdapterBase manager;
	private int position;

	public SwipeLayoutListener(SwipeAdapterBase manager, int position) {
		this.manager = manager;
		this.position = position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onLayout(CheckSwipeLayout layout) {
		if (!manager.isOpen(position))
			layout.close(false);
	}
}
