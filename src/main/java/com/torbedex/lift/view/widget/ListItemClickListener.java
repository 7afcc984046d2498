/*
 * Handles a row tap by first calling the configured item callback with the position and style.
 * Then, if a checked item is in use, it moves the adapter's check mark to the tapped row and
 * stores the position back in the config.
 */
package com.torbedex.lift.view.widget;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListAlertDialog dialog;
	
	ListItemClickListener(final ListAlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (dialog.config.itemListener != null) {
			dialog.config.itemListener.onItemChoose(dialog, position, dialog.config.style);
		}
		// -1 means the list shows no check mark, so selection is tracked only when an initial
		// checked item was set.
		if (-1 != dialog.config.checkedItem) {
			final DialogListAdapter adapter = (DialogListAdapter) parent.getAdapter();
			adapter.setCheckedIndex(position);
			dialog.config.checkedItem = position;
		}
	}
}
