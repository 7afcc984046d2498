/*
 * Positive-button handler for the editor's empty-repeat-days prompt; it only dismisses the dialog
 * and never uses the stored owner listener.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class AlertSetDialogDismissListener implements DialogInterface.OnClickListener{
	final AlertSetClickListener dialogOwner;

	AlertSetDialogDismissListener(AlertSetClickListener owner) {
		this.dialogOwner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
