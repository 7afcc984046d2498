/*
 * Shows a string array, kept by reference, as rows inflated from item_help_center. Each row's text
 * view is tagged with its position under R.id.tvName and wired to one shared click listener. A
 * null array counts as zero rows.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;

public class StringListAdapter extends RecyclerView.Adapter {
    private String[] items;
    private View.OnClickListener clickListener;

    public StringListAdapter(String[] items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * The second argument is the view type passed on from onCreateViewHolder and is ignored;
     * inflating with a null parent drops the root's layout_ attributes.
     */
    public StringItemHolder createHolder(ViewGroup group, int position) {
        return new StringItemHolder(
                LayoutInflater.from(group.getContext()).inflate(R.layout.item_help_center, null));
    }

    public String getItem(int position) {
        // Returns an empty string past the end of the array.
        return getItemCount() > position ? items[position] : "";
    }

    public void bindHolder(StringItemHolder holder, int position) {
        // Positions past the array end bind nothing, leaving the recycled row as it was.
        if (getItemCount() > position) {
            holder.nameView.setText(items[position]);
            holder.nameView.setTag(R.id.tvName, position);
            holder.nameView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StringItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        return createHolder(group, position);
    }
}
