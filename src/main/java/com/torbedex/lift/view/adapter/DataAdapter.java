/*
 * Generic RecyclerView adapter base that holds a list of model items plus an optional header slot
 * and footer slot. Adapter positions count the header, so with the header shown position 0 is the
 * header and item k sits at position k+1. The footer, when shown, takes the last position. View
 * types 0, 1 and 2 mark header, footer and item rows for subclasses.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class DataAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private ArrayList<M> items = new ArrayList<>();
    private boolean footerVisible;
    private boolean headerVisible;

    public DataAdapter() {
        setHasStableIds(true);
    }

    public M getItem(int position) {
        if (headerVisible)
            position--;

        // Returns null for header and footer positions and for any position out of range; with the
        // header shown, position 0 becomes -1 and fails the check.
        return position >= 0 && items.size() > position ? items.get(position) : null;
    }

    public void addItems(Collection<? extends M> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void setFooterVisible(boolean visible) {
        if (visible != footerVisible) {
            footerVisible = visible;
            notifyDataSetChanged();
        }
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public ArrayList<M> getItems() {
        // The live backing list is returned, so changes made through it do not trigger any notify
        // call.
        return items;
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (isHeaderVisible())
            count += 1;

        if (isFooterVisible())
            count += 1;

        return count + items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: header and footer shown with 3 items gives a count of 5; position 0 is type 0,
        // position 4 is type 1, and positions 1 to 3 are type 2.
        return headerVisible && position == 0 ? 0 :
                footerVisible && position == getItemCount() - 1 ? 1 : 2;
    }
}
