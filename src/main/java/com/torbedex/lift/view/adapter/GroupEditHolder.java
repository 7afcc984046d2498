/*
 * Holds the trailing edit row of HabitGroupAdapter and keeps its tvEdit label, to which the
 * adapter attaches the shared click listener.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;

class GroupEditHolder extends RecyclerView.ViewHolder {
    final HabitGroupAdapter owner;

    TextView editLabel;

    GroupEditHolder(HabitGroupAdapter owner, View root) {
        super(root);
        this.owner = owner;
        editLabel = (TextView) root.findViewById(R.id.tvEdit);
    }
}
