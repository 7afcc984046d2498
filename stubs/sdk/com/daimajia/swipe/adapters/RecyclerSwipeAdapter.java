// Small replacement for daimajia's AndroidSwipeLayout (com.daimajia.swipe, not served): a
// RecyclerView adapter whose rows are SwipeLayouts. onBindViewHolder hands each row to
// mItemManger.bindView; at most one row is open at a time.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /** The id of the SwipeLayout inside the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }
}
