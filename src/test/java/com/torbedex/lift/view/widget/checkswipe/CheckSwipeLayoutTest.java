/*
 * Robolectric test of a swipe row tracked by a SwipeAdapterBase. It builds a 300 by 50 row with a
 * 100 px hidden view under a full-width surface, drags the row with raw touch events, and then
 * checks the surface's left edge, the adapter's open state and the listener calls.
 */
package com.torbedex.lift.view.widget.checkswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckSwipeLayoutTest {

	/**
	 * Sends a down at the first x and a move at each later x, all at y 10 and 10 ms apart. It
	 * sends no up, so the row is left mid-gesture.
	 */
	private static void drag(View v, float... xs) {
		for (int i = 0; i < xs.length; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 10, 0));
	}

	/**
	 * A dragged row is open (at most the hidden view's width) until closeAllItems; a row let go
	 * past three quarters slides back closed and then reports onClose.
	 */
	@Test
	public void draggedRowOpensAndClosesOnRelease() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		SwipeAdapterBase manager = new SwipeAdapterBase();
		CheckSwipeLayout row = new CheckSwipeLayout(activity);
		View surface = new View(activity);
		// The hidden view is added first and the surface last. The hidden view's 100 px width is
		// the farthest the surface is expected to move.
		row.addView(new View(activity), new FrameLayout.LayoutParams(100, 50));
		row.addView(surface, new FrameLayout.LayoutParams(300, 50));
		row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, 300, 50);
		manager.bindView(0, row);
		List<String> events = new ArrayList<String>();
		row.setSwipeListener(new SwipeItemListener(manager, 0) {
			@Override
			public void onRelease(CheckSwipeLayout layout, float xVelocity, float yVelocity) {
				events.add("release");
			}

			@Override
			public void onClose(CheckSwipeLayout layout) {
				super.onClose(layout);
				events.add("close");
			}
		});

		// A 190 px drag is expected to leave the surface at left 100, not 190.
		drag(row, 10, 60, 200);
		assertEquals(100, surface.getLeft());
		assertTrue(manager.hasOpen());
		manager.closeAllItems();
		assertEquals(0, surface.getLeft());
		assertFalse(manager.hasOpen());

		drag(row, 10, 60, 100);
		assertTrue(manager.hasOpen());
		// The row is released 90 px into its 100 px travel, and the test expects it to end closed.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 10, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// computeScroll is otherwise called while drawing, which this test never does, so it is
		// called here to move the slide forward.
		row.computeScroll();
		assertEquals(0, surface.getLeft());
		assertFalse(manager.hasOpen());
		// The first close comes from closeAllItems; the release and the second close come from
		// letting go.
		assertEquals("[close, release, close]", events.toString());
	}
}
