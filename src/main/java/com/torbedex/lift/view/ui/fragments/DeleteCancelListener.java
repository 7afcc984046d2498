/*
 * Cancel button of the habit delete dialog; it only dismisses the dialog and leaves the habit
 * untouched.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final HabitItemListener outer;

	DeleteCancelListener(HabitItemListener o) {
		outer = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
