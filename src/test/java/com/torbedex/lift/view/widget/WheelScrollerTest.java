/*
 * Robolectric test that makes one scroll call and records the scroller's callbacks. It adds every
 * onScroll distance into a one-slot array, because the anonymous callback cannot assign a local
 * variable.
 */
package com.torbedex.lift.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelScrollerTest {

	/** scroll(d) moves the wheel by -d, then asks it to snap, then reports the end once. */
	@Test
	public void scrollMovesByMinusDistanceThenJustifiesAndFinishes() {
		List<String> events = new ArrayList<String>();
		int[] moved = { 0 };
		WheelScroller scroller = new WheelScroller(RuntimeEnvironment.getApplication(), new ScrollCallback() {
			public void onStarted() { events.add("started"); }
			public void onScroll(int distance) { moved[0] += distance; }
			public void onFinished() { events.add("finished"); }
			public void onJustify() { events.add("justify"); }
		});
		scroller.scroll(30, 100);
		// Runs the main-looper work due within one second, so callbacks posted by the scroll have
		// run before the asserts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(-30, moved[0]);
		assertEquals("[started, justify, finished]", events.toString());
	}
}
