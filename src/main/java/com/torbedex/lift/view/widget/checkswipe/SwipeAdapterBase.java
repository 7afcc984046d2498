package com.torbedex.lift.view.widget.checkswipe;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/** Knows which rows' swipe layouts are bound where, and which are open. */
public class SwipeAdapterBase {

	private final SparseArray<CheckSwipeLayout> layouts = new SparseArray<CheckSwipeLayout>();
	private final Set<Integer> openPositions = new HashSet<Integer>();

	/** A recycled layout moves to its new position. */
	public void bindView(int position, CheckSwipeLayout layout) {
		int old = layouts.indexOfValue(layout);
		if (old >= 0)
			layouts.removeAt(old);
		layouts.put(position, layout);
	}

	public void onItemRemoved(int position) {
		openPositions.remove(position);
		Set<Integer> shifted = new HashSet<Integer>();
		for (int p : openPositions)
			shifted.add(p > position ? p - 1 : p);
		openPositions.clear();
		openPositions.addAll(shifted);
		layouts.remove(position);
	}

	public void closeAllItems() {
		openPositions.clear();
		for (int i = 0; i < layouts.size(); i++)
			layouts.valueAt(i).close(false);
	}

	public void closeItem(int position, boolean smooth) {
		openPositions.remove(position);
		CheckSwipeLayout layout = layouts.get(position);
		if (layout != null)
			layout.close(smooth);
	}

	boolean isOpen(int position) {
		return openPositions.contains(position);
	}

	boolean hasOpen() {
		return !openPositions.isEmpty();
	}

	void setOpen(int position, boolean open) {
		if (!open)
			openPositions.remove(position);
		else if (openPositions.add(position))
			// One row is open at a time: opening this one closes the others.
			for (int i = 0; i < layouts.size(); i++)
				if (layouts.keyAt(i) != position)
					layouts.valueAt(i).close(false);
	}
}
