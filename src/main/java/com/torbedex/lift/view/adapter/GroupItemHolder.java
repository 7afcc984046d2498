/*
 * Holds one group row of HabitGroupAdapter and keeps its tvName view, which the adapter fills with
 * the name, a position tag and the click listener.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;

class GroupItemHolder extends RecyclerView.ViewHolder {
    final HabitGroupAdapter owner;

    TextView nameView;

    GroupItemHolder(HabitGroupAdapter owner, View root) {
        super(root);
        this.owner = owner;
        nameView = (TextView) root.findViewById(R.id.tvName);
    }
}
