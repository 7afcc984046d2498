/*
 * Links WheelScroller events to a RulerWheel. A start sets the scrolling flag and notifies
 * listeners, and each delta goes to scrollBy. Justify and finish both try snapToRange first,
 * before aligning to a tick or ending the scroll.
 */
package com.torbedex.lift.view.widget;

class WheelScrollCallback implements ScrollCallback {

	final RulerWheel wheel;
	
	WheelScrollCallback(final RulerWheel wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public void onStarted() {
		wheel.scrolling = true;
		wheel.notifyScrollStart();
	}
	
	@Override
	public void onScroll(final int dx) {
		wheel.scrollBy(dx);
	}
	
	@Override
	public void onFinished() {
		// If a snap-back scroll has started, the scroll is not over yet, so the end notice and the
		// offset reset wait for that scroll to finish.
		if (!wheel.snapToRange()) {
			if (wheel.scrolling) {
				wheel.notifyScrollEnd();
				wheel.scrolling = false;
			}
			wheel.offset = 0;
			wheel.invalidate();
		}
	}
	
	// snap the remaining offset to the nearest tick
	@Override
	public void onJustify() {
		if (!wheel.snapToRange()) {
			// An offset of 1 px or less is left as it is. With unitWidth 20, offset -13 is past
			// half a tick, so scroll(7) is requested; offset 4 requests scroll(4).
			if (Math.abs(wheel.offset) > 1) {
				if (wheel.offset < -wheel.unitWidth / 2) {
					wheel.scroller.scroll(wheel.unitWidth + wheel.offset, 0);
				} else if (wheel.offset > wheel.unitWidth / 2) {
					wheel.scroller.scroll(wheel.offset - wheel.unitWidth, 0);
				} else {
					wheel.scroller.scroll(wheel.offset, 0);
				}
			}
		}
	}
}
