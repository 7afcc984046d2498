/*
 * Forwards clicks from alarm rows to the adapter's item listener, reading it at click time so a
 * listener set later still applies; with none set, a click does nothing.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

class AlarmClickListener implements View.OnClickListener {
	final AlarmAdapter adapter;
	
	AlarmClickListener(AlarmAdapter owner) {
		this.adapter = owner;
	}

	@Override
	public void onClick(View view) {
		if (adapter.itemListener != null) {
			adapter.itemListener.onItemClick(view);
		}
	}
}
