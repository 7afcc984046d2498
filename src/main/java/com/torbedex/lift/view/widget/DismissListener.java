package com.torbedex.lift.view.widget;

import android.content.DialogInterface;

/** A picker closed without confirming reports nothing; the wheels keep their places. */
class DismissListener implements DialogInterface.OnDismissListener {

	final CSDialogAddressPicker picker;

	DismissListener(CSDialogAddressPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
