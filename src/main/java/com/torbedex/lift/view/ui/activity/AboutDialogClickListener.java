/*
 * Closes the dialog whatever button was pressed, since onClick ignores which and only calls
 * dismiss on the dialog it is given.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class AboutDialogClickListener implements DialogInterface.OnClickListener {
		
	final AboutActivity activity;
	
	AboutDialogClickListener(AboutActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
