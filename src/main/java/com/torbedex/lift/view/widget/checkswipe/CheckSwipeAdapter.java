package com.torbedex.lift.view.widget.checkswipe;

import android.support.v7.widget.RecyclerView;

/** A RecyclerView adapter whose rows hold CheckSwipeLayouts, tracked by swipeManager. */
public abstract class CheckSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	public final SwipeAdapterBase swipeManager = new SwipeAdapterBase();

	/** The id of the CheckSwipeLayout in the row at position. */
	public abstract int getSwipeLayoutResourceId(int position);

	public boolean isSwipeOpened() {
		return swipeManager.hasOpen();
	}

	public void closeSwipe() {
		swipeManager.closeAllItems();
	}
}
