/*
 * Negative-button handler for MoreFragment's dialog; it only dismisses the dialog and does nothing
 * else.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final MoreFragment fragment;
	
	CancelDialogListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
