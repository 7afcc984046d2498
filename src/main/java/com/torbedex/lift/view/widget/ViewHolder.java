/*
 * Holds a row's TextView so DialogListAdapter can refill a recycled row without searching for the
 * view again.
 */
package com.torbedex.lift.view.widget;

import android.widget.TextView;

class ViewHolder {

	final DialogListAdapter adapter;
	
	public TextView nameText;

	ViewHolder(final DialogListAdapter adapter) {
		this.adapter = adapter;
	}
}
