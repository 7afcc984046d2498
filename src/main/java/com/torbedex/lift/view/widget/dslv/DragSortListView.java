package com.torbedex.lift.view.widget.dslv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView whose rows are dragged into a new order (DropListener) or removed (RemoveListener).
 * The drag handle and modes come from the layout's dslv attributes.
 */
public class DragSortListView extends com.mobeta.android.dslv.DragSortListView {

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Moves the per-row check state (kept only in a choice mode) along with a moved item. */
	public void moveItemState(int from, int to) {
		if (getCheckedItemPositions() != null)
			moveCheckState(from, to);
	}

	/** Drops the per-row check state of a removed item. */
	public void removeItemState(int position) {
		if (getCheckedItemPositions() != null)
			removeCheckState(position);
	}
}
