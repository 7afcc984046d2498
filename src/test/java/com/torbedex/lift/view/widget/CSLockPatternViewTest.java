/*
 * Robolectric tests that draw on a lock-pattern view laid out at 300 by 300 px and compare the
 * listener calls, joined into one string, with the expected order. newView attaches a listener
 * that records each callback in events, and draw turns coordinate pairs into a down, moves and an
 * up.
 */
package com.torbedex.lift.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSLockPatternViewTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test starts with an empty
	 * list.
	 */
	private final List<String> events = new ArrayList<String>();

	private CSLockPatternView newView() {
		CSLockPatternView view = new CSLockPatternView(Robolectric.setupActivity(Activity.class));
		view.layout(0, 0, 300, 300); // cells are 100 px, centred at 50, 150, 250
		view.setOnPatternListener(new PatternListener() {
			public void onPatternStarted(List<PatternCell> p) { events.add("started"); }
			public void onPatternReset() { events.add("reset"); }
			public void onPatternCleared() { events.add("cleared"); }
			public void onPatternComplete(List<PatternCell> p) { events.add(CSLockPatternView.patternToString(p)); }
		});
		return view;
	}

	/**
	 * Takes x, y pairs: the first pair is the down, the rest are moves, and the up repeats the
	 * last pair, so at least one pair is required.
	 */
	private static void draw(CSLockPatternView view, float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.onTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
		}
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	/** A drawn pattern comes back as its stored string; dots jumped over are joined in. */
	@Test
	public void drawnPatternReadsBackAsString() {
		CSLockPatternView view = newView();
		// Cells are numbered 1 to 9 row by row. This path touches 1, 2 and 3, then ends on 9, so
		// 6, which lies between 3 and 9, is expected in 12369. The next draw goes from 3 to 7
		// across 5, which gives 357.
		draw(view, 50, 50, 150, 50, 250, 50, 250, 250);
		draw(view, 250, 50, 50, 250);
		assertEquals("[cleared, started, 12369, cleared, started, 357]", events.toString());
	}

	/** A touch between the dots draws nothing, so no pattern is reported. */
	@Test
	public void touchOffTheDotsReportsNoPattern() {
		// The point (100, 100) is the corner shared by four cells.
		draw(newView(), 100, 100, 102, 102);
		assertEquals("[cleared]", events.toString());
	}
}
