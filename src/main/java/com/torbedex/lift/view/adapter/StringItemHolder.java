/*
 * Holds one row of StringListAdapter and its tvName view, which the adapter fills with text, a
 * position tag and the click listener.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;

class StringItemHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public StringItemHolder(View root) {
        super(root);
        nameView = (TextView) root.findViewById(R.id.tvName);
    }
}
