/*
 * One Scroller drives both flings and programmatic scrolls, and a main-thread Handler steps it
 * every 16 ms. Each step hands the callback the change since the last step. Only one message chain
 * runs at a time: a SCROLL chain ends in justify, which starts a JUSTIFY chain, and the end of
 * that chain reports onFinished. A new touch cancels whichever chain is running.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns horizontal drags and flings into onScroll distances for a wheel. When a scroll ends the
 * callback is asked to justify (snap), and told onFinished after the snap.
 */
class WheelScroller implements Handler.Callback {

	private static final int SCROLL = 0;
	private static final int JUSTIFY = 1;

	private final ScrollCallback callback;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private float lastTouchedX;
	/**
	 * The scroller position at the previous step; each step reports lastScrollX minus the current
	 * position.
	 */
	private int lastScrollX;
	private boolean scrolling;

	WheelScroller(Context context, ScrollCallback callback) {
		this.callback = callback;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollX = 0;
				// The velocity is negated because steps report the negative of the scroller's
				// motion. A rightward fling moves the scroller negative, so the deltas come out
				// positive, like a rightward drag. The bounds leave it practically unlimited.
				scroller.fling(0, 0, (int) -velocityX, 0, -0x7FFFFFFF, 0x7FFFFFFF, 0, 0);
				next(SCROLL);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
	}

	/** Scrolls by -distance over timeMs (0 = 400 ms). */
	void scroll(int distance, int timeMs) {
		scroller.forceFinished(true);
		lastScrollX = 0;
		scroller.startScroll(0, 0, distance, 0, timeMs != 0 ? timeMs : 400);
		next(SCROLL);
		// onStarted comes after the first step is queued but before it runs, since the handler
		// delivers it later.
		start();
	}

	boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedX = event.getX();
			scroller.forceFinished(true);
			handler.removeMessages(SCROLL);
			handler.removeMessages(JUSTIFY);
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getX() - lastTouchedX);
			if (dx != 0) {
				start();
				callback.onScroll(dx);
				// Adding only the whole pixels sent keeps the fraction. Two 0.6 px moves send
				// nothing, then 1.
				lastTouchedX += dx;
			}
			break;
		}
		// A fling the detector handled runs its own chain; a plain release snaps at once.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			justify();
		return true;
	}

	@Override
	public boolean handleMessage(Message msg) {
		scroller.computeScrollOffset();
		int currX = scroller.getCurrX();
		int delta = lastScrollX - currX;
		lastScrollX = currX;
		if (delta != 0)
			callback.onScroll(delta);
		// Within a pixel of the end counts as done, which keeps the last step from repeating.
		if (Math.abs(currX - scroller.getFinalX()) < 1)
			scroller.forceFinished(true);
		if (!scroller.isFinished())
			handler.sendEmptyMessageDelayed(msg.what, 16); // next frame
		else if (msg.what == SCROLL)
			justify();
		else if (scrolling) {
			callback.onFinished();
			// a snap started by onFinished keeps the scroll going until its own finish
			scrolling = !scroller.isFinished();
		}
		return true;
	}

	private void justify() {
		// onJustify runs before the JUSTIFY chain, so any snap scroll it starts runs under that
		// chain. If none does, the first step finds the scroller finished and reports onFinished.
		callback.onJustify();
		next(JUSTIFY);
	}

	private void next(int what) {
		// Clearing both kinds keeps a stale chain from stepping the same scroller.
		handler.removeMessages(SCROLL);
		handler.removeMessages(JUSTIFY);
		handler.sendEmptyMessage(what);
	}

	private void start() {
		// onStarted fires once per scroll until onFinished clears the flag.
		if (!scrolling) {
			scrolling = true;
			callback.onStarted();
		}
	}
}
