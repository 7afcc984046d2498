// Small replacement for daimajia's AndroidSwipeLayout (com.daimajia.swipe, not served): keeps which
// row of a RecyclerSwipeAdapter is open, one at a time. Opening a row closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashMap;
import java.util.Map;

public class SwipeItemRecyclerMangerImpl implements SwipeLayout.SwipeListener {

    private static final int NONE = -1;

    private final RecyclerSwipeAdapter<?> adapter;
    /** Each SwipeLayout bound so far, with the position it shows now. */
    private final Map<SwipeLayout, Integer> positions = new HashMap<SwipeLayout, Integer>();
    private int openPosition = NONE;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Finds the row's SwipeLayout and shows it open or closed as its position is. */
    public void bindView(View target, int position) {
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        if (positions.put(swipeLayout, position) == null) {
            swipeLayout.addSwipeListener(this);
        }
        if (position == openPosition) {
            swipeLayout.open();
        } else {
            swipeLayout.close();
        }
    }

    public boolean isOpen(int position) {
        return position == openPosition;
    }

    public void closeAllItems() {
        openPosition = NONE;
        for (SwipeLayout layout : positions.keySet()) {
            layout.close();
        }
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        openPosition = positions.get(layout);
        for (SwipeLayout other : positions.keySet()) {
            if (other != layout) {
                other.close();
            }
        }
    }

    @Override
    public void onClose(SwipeLayout layout) {
        if (positions.get(layout) == openPosition) {
            openPosition = NONE;
        }
    }
}
