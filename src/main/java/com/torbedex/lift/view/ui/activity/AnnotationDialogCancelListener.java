/*
 * Negative-button handler for the annotation screen's dialogs; it only dismisses the dialog and
 * leaves the activity untouched.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.NegativeButtonListener;

class AnnotationDialogCancelListener implements NegativeButtonListener {
	final AnnotationActivity activity;
	AnnotationDialogCancelListener(AnnotationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onNegativeClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
