/*
 * Robolectric tests of a pull-to-refresh list. touch sends raw events at x 50, so each pull is set
 * by y alone. Listeners record the pull states and count refresh and load-more calls. The footer
 * test reads the footer field right after each setLoadMoreState call.
 */
package com.torbedex.lift.view.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PTRefreshListViewTest {

	private static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	/** A pull released past the threshold refreshes once; a short pull does not. */
	@Test
	public void pullDownRefreshesUntilComplete() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PTRefreshListView list = new PTRefreshListView(activity, null);
		activity.setContentView(list);
		List<LoadingLayout> states = new ArrayList<LoadingLayout>();
		int[] refreshes = { 0 };
		// The casts choose which listener interface each lambda implements.
		list.setOnPullEventListener((OnRefreshListener<ListView>) (view, state, mode) -> states.add(state));
		list.setOnRefreshListener((OnLoadListener<ListView>) view -> refreshes[0]++);

		// A 60 px pull, from y 10 to 70, is released without a refresh and adds PULL_TO_REFRESH,
		// then RESET.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 60);
		touch(list, MotionEvent.ACTION_MOVE, 70);
		touch(list, MotionEvent.ACTION_UP, 70);
		assertEquals(0, refreshes[0]);

		// A pull to y 400 goes past the release point. It adds PULL_TO_REFRESH, RELEASE_TO_REFRESH
		// and REFRESHING, and the refresh listener runs once.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 60);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		assertEquals(1, refreshes[0]);
		// Ending the refresh adds the final RESET.
		list.onRefreshComplete();
		assertEquals(Arrays.asList(LoadingLayout.PULL_TO_REFRESH, LoadingLayout.RESET,
				LoadingLayout.PULL_TO_REFRESH, LoadingLayout.RELEASE_TO_REFRESH, LoadingLayout.REFRESHING,
				LoadingLayout.RESET), states);
	}

	/** Reaching the last row asks for more once, not again while it stays in view. */
	@Test
	public void lastRowInViewLoadsMoreOnce() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PTRefreshListView list = new PTRefreshListView(activity, null);
		activity.setContentView(list);
		int[] loads = { 0 };
		list.setOnLastItemVisibleListener(() -> loads[0]++);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		ShadowLooper.idleMainLooper();
		// A second layout pass, with the last row still in view, must leave the count at 1.
		list.getRefreshableView().requestLayout();
		ShadowLooper.idleMainLooper();
		assertEquals(1, loads[0]);
	}

	/** The footer offers more only after a full page and until the end is reached. */
	@Test
	public void footerFollowsPagingState() {
		PTRefreshListView list = new PTRefreshListView(Robolectric.setupActivity(Activity.class), null);
		// With 5 items against a page of 15 the footer stays hidden. A full page of 15 shows it
		// offering more. When the first argument is true, the footer shows the end text and cannot
		// be clicked.
		list.setLoadMoreState(false, 5, 15);
		assertEquals(View.GONE, list.footer.getVisibility());
		list.setLoadMoreState(false, 15, 15);
		assertEquals(View.VISIBLE, list.footer.getVisibility());
		assertEquals("加载更多", list.footer.getText().toString());
		list.setLoadMoreState(true, 30, 15);
		assertEquals("没有更多了", list.footer.getText().toString());
		assertFalse(list.footer.isClickable());
	}
}
