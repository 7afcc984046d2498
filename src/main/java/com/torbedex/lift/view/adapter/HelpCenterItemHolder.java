/*
 * Holds a plain help center row and its tvName view, which HelpCenterAdapter fills with text, a
 * position tag and the click listener.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;

class HelpCenterItemHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

	public HelpCenterItemHolder(View root) {
		super(root);
		nameView = (TextView) root.findViewById(R.id.tvName);
	}
}
