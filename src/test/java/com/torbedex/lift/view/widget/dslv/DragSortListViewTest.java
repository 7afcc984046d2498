/*
 * Robolectric test that puts a drag-sort list with a three-item adapter in an activity and calls
 * moveItem and removeItem directly. The test's own drop and remove listeners change the backing
 * list.
 */
package com.torbedex.lift.view.widget.dslv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragSortListViewTest {

	/** A drop reaches the app's listener, which reorders; a removal reaches the remove listener. */
	@Test
	public void dropReordersAndRemoveRemoves() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ArrayList<String> items = new ArrayList<String>(Arrays.asList("A", "B", "C"));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items);
		DragSortListView list = new DragSortListView(activity);
		activity.setContentView(list);
		list.setAdapter(adapter);
		// The drop listener removes the item at from and inserts it at to. From 0 to 2 turns A, B,
		// C into B, C, A.
		list.setDropListener((ItemDropListener) (from, to) -> {
			items.add(to, items.remove(from));
			list.moveItemState(from, to);
		});
		list.setRemoveListener((ItemRemoveListener) which -> items.remove(which));

		list.moveItem(0, 2);
		assertEquals(Arrays.asList("B", "C", "A"), items);
		list.removeItem(1);
		// Runs the work posted to the main looper before checking. Index 1 of B, C, A is C, which
		// leaves B, A.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("B", "A"), items);
	}
}
