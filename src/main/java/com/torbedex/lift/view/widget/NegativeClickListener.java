/*
 * Forwards a negative-button click to the configured listener along with the dialog and its style.
 * With no listener set, the click does nothing, and nothing here dismisses the dialog.
 */
package com.torbedex.lift.view.widget;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

	final ListAlertDialog dialog;
	
	NegativeClickListener(final ListAlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		if (dialog.config.negativeListener != null) {
			dialog.config.negativeListener.onNegativeClick(dialog, dialog.config.style);
		}
	}
}
